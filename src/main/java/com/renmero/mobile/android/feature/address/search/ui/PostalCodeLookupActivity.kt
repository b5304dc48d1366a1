/*
 * Runs a postcode lookup screen. The Compose UI reads state from a view model built by an injected
 * factory, writes field edits back through setState, and shows each ShowError event as a toast. A
 * lookup result in state, or the manual-entry button, opens the address form with request code
 * 180. When that form returns a DeliveryAddress under "_address_result", the address is passed
 * back to this screen's caller with RESULT_OK and the screen closes. Back presses, including the
 * app bar arrow, only finish the screen.
 */
package com.renmero.mobile.android.feature.address.search.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.AnnouncingLoadingScreen
import com.renmero.mobile.android.core.ui.FieldState
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.appBarWithBack
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.inputfield.TextInput
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.feature.address.R
import com.renmero.mobile.android.feature.address.book.ui.universaladdress.add.UniversalAddressFormActivity
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import com.renmero.mobile.android.core.common.activity.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
internal class PostalCodeLookupActivity : Hilt_PostalCodeLookupActivity(), PageViewEventProvider {

    @Inject
    lateinit var postalCodeLookupViewModelFactory: PostalCodeLookupViewModelFactory

    /**
     * Lazy, so the injected factory is first read on first access, which comes in onCreate after
     * super.onCreate has run injection. ViewModelProvider keeps the same instance across
     * configuration changes.
     */
    private val viewModel: PostalCodeLookupViewModel by lazy {
        ViewModelProvider(this, createViewModelFactory())[PostalCodeLookupViewModel::class.java]
    }

    override fun getPageViewEvent(): PageViewEvent = PageViewEvent(pageId = PageId.ADDRESS_POSTCODE)

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // The lambda runs only when the provider has no stored view model for this activity, so
        // create() is not called again on rotation.
        return ViewModelFactory { postalCodeLookupViewModelFactory.create() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { PostalCodeLookupContent() }

        // The when covers only ShowError, so a new subtype of the sealed event class needs its own
        // branch here.
        viewModel.getEvents().observe(this, EventObserver<PostalCodeLookupEvent> { event ->
            when (event) {
                is PostalCodeLookupEvent.ShowError -> {
                    Toast.makeText(this, event.message, Toast.LENGTH_LONG).show()
                }
            }
        })
        // The callback is always enabled and tied to this activity's lifecycle. finish() without
        // setResult leaves the caller with RESULT_CANCELED.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // The screen view is reported on every start (the flow start once, from the view model's init).
        viewModel.onScreenStarted()
    }

    @Composable
    private fun PostalCodeLookupContent() {
        val state = viewModel.getState()
        SaltTheme {
            Scaffold(
                topBar = {
                    appBarWithBack(
                        title = stringResource(id = R.string.postcode_lookup_title),
                        onBackClick = { onBackPressedDispatcher.onBackPressed() },
                    )
                },
                content = { paddingValues ->
                    if (state.loading) {
                        AnnouncingLoadingScreen()
                    } else {
                        PostCodeForm(state.postCodeFieldState)
                    }

                    // Once a lookup result arrives, continue in the address form
                    state.result?.let {
                        // Keyed on the result, so the form opens once for each distinct result.
                        // Clearing the result to null afterwards stops a later recomposition from
                        // opening the form again.
                        LaunchedEffect(it) {
                            UniversalAddressFormActivity.startForResult(context = this@PostalCodeLookupActivity, requestCode = 180, areaLookupId = it.idValue)
                            // Reads fresh state instead of the captured value, so field edits made
                            // meanwhile are kept in the copy.
                            viewModel.setState(viewModel.getState().copy(result = null))
                        }
                    }
                },
            )
        }
    }

    @Composable
    private fun PostCodeForm(postCodeFieldState: FieldState) {
        Column(modifier = Modifier.padding(16.dp)) {
            // Each keystroke builds a new field from the FieldState passed into this composition
            // and merges it into the view model's current full state.
            TextInput(
                label = stringResource(id = com.renmero.mobile.android.core.R.string.postcode_label),
                text = postCodeFieldState.value,
                modifier = Modifier.testTag("postcode_input"),
                validationOnFly = postCodeFieldState.validation,
                onValueChange = { viewModel.setState(viewModel.getState().copy(postCodeFieldState = postCodeFieldState.withValue(it))) },
            )
            SaltButton(
                modifier = Modifier
                    .testTag("postcode_search_button")
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                text = stringResource(id = R.string.postcode_lookup_find_address),
                type = SaltButtonType.Primary,
                onClick = { viewModel.onFindAddressClicked() },
            )
            // Opens the form without an areaLookupId. It uses the same request code, so the same
            // onActivityResult branch handles this result.
            SaltButton(
                modifier = Modifier
                    .testTag("postcode_manual_input_button")
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                text = stringResource(id = R.string.postcode_lookup_enter_manually),
                type = SaltButtonType.Secondary,
                onClick = { UniversalAddressFormActivity.startForResult(context = this@PostalCodeLookupActivity, requestCode = 180) },
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked. Only a returned address closes the screen; a missing address
        // leaves it open.
        if (requestCode == 180 && data != null) {
            val newAddress = data.getParcelableExtra<DeliveryAddress>("_address_result")

            if (newAddress != null) {
                val intent = Intent().apply {
                    // Uses the same key the form used, so callers read the address exactly as they
                    // would from the form itself.
                    putExtra("_address_result", newAddress)
                }

                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    companion object {

        /**
         * Builds the same intent that start() uses, for callers that launch the screen themselves.
         */
        fun createIntent(context: Activity): Intent = Intent(context, PostalCodeLookupActivity::class.java)

        fun start(context: Activity, requestCode: Int) {
            // The caller's request code is passed through, and a chosen address comes back with
            // RESULT_OK under "_address_result".
            context.startActivityForResult(Intent(context, PostalCodeLookupActivity::class.java), requestCode)
        }
    }
}
