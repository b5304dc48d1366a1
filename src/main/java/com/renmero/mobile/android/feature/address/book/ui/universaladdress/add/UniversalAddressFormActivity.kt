/*
 * Hosts a Compose form for entering an address and routes the view model's lookup outcomes to
 * follow-up screens. The activity builds its view model through an injected factory, passing the
 * optional areaLookupId extra read lazily from the launching intent. UniversalAddressFormScreen
 * reads the view model state to show loading, an error with retry, or the submittable form, plus
 * an alert dialog when a message is pending. A found candidate opens the confirmation activity for
 * result with request code 180, and a confirmed address coming back under that code is returned to
 * this activity's caller before it finishes.
 */
package com.renmero.mobile.android.feature.address.book.ui.universaladdress.add

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider

import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.feature.address.book.ui.universaladdress.confirmation.UniversalAddressConfirmationActivity
import com.renmero.mobile.android.feature.address.book.ui.universaladdress.error.UniversalAddressNotFoundActivity
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider

import com.renmero.mobile.android.core.common.activity.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject
import javax.inject.Provider
import androidx.compose.material.AlertDialog
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.ui.AnnouncingLoadingScreen
import com.renmero.mobile.android.core.ui.appBarWithBack
import com.renmero.mobile.android.core.ui.SubmittableForm
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.ErrorScreenWithButton

/**
 * Activity hosting the universal address form.
 */
@AndroidEntryPoint(BaseActivity::class)
class UniversalAddressFormActivity : Hilt_UniversalAddressFormActivity(), PageViewEventProvider {

    /**
     * Filled by Hilt during super.onCreate, and only read inside the lazy viewModel, which is
     * first touched after that call.
     */
    @Inject
    lateinit var viewModelFactory: UniversalAddressFormViewModel.Factory

    // Optional extra; fails only if the extra holds a non-String value
    private val areaLookupId: String? by lazy {
        // A missing extras bundle or key yields null, which passes the String? check, e.g.
        // createIntent without an id gives null.
        val value = intent.extras?.get("areaLookupId")
        if (value !is String?) {
            throw IllegalArgumentException(
                "Key \"areaLookupId\" was found with a value of a different type: \"areaLookupId\" = $value"
            )
        }
        value
    }

    companion object {

        /**
         * The extra is always put, even when null, so reading it back gives null and the activity
         * treats that as no id.
         */
        fun createIntent(context: Context, areaLookupId: String? = null): Intent {
            return Intent(context, UniversalAddressFormActivity::class.java)
                .putExtra("areaLookupId", areaLookupId)
        }

        /**
         * The address set by onActivityResult below reaches the caller's own onActivityResult
         * under this requestCode.
         */
        fun startForResult(context: Activity, requestCode: Int, areaLookupId: String? = null) {
            context.startActivityForResult(createIntent(context, areaLookupId), requestCode)
        }
    }

    override fun getPageViewEvent(): PageViewEvent = PageViewEvent(PageId.ADD_ADDRESS_FORM)

    /**
     * ViewModelProvider calls the Provider only when no instance is stored for this activity, so
     * areaLookupId is applied at first creation and a recreated activity keeps the existing view
     * model.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory(Provider<UniversalAddressFormViewModel> {
                viewModelFactory.create(areaLookupId)
            }),
        ).get(UniversalAddressFormViewModel::class.java)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // 180 must match the request code used when starting the confirmation activity in the
            // event observer.
            180 -> {
                // If data or the address is missing, nothing happens and this activity stays open
                // on the form.
                data?.getParcelableExtra<DeliveryAddress>("_address_result")?.let {
                    val resultIntent = Intent().apply {
                        putExtra("_address_result", it)
                    }

                    setResult(RESULT_OK, resultIntent)
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            SaltTheme {
                // The back arrow goes through the dispatcher, so it runs the same callback as the
                // system back press.
                UniversalAddressFormScreen({
                    onBackPressedDispatcher.onBackPressed()
                })
            }
        }

        viewModel.getEvents().observe(this, EventObserver<UniversalAddressFormEvent> { event ->
            when (event) {
                is UniversalAddressFormEvent.CandidateAddressFound -> {
                    UniversalAddressConfirmationActivity.startForResult(
                        event.candidate,
                        this,
                        180
                    )
                }
                is UniversalAddressFormEvent.CandidateAddressNotFound -> {
                    // The Boolean is true here and false for the not-deliverable case below; it is
                    // all that tells the two outcomes apart.
                    UniversalAddressNotFoundActivity.start(true, this)
                }
                is UniversalAddressFormEvent.CandidateAddressNotDeliverable -> {
                    UniversalAddressNotFoundActivity.start(false, this)
                }
            }
        })

        // Enabled from the start, this replaces the default back handling, so every back press
        // calls trackLookupRequested and then finishes without setting a result, leaving the
        // caller with RESULT_CANCELED.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.trackLookupRequested()
                    finish()
                }
            },
        )
    }
}

@Composable
fun UniversalAddressFormScreen(onBackClick: () -> Unit, model: UniversalAddressFormViewModel = viewModel()) {
    val state = model.getState()
    Scaffold(
        topBar = { appBarWithBack(title = stringResource(id = R.string.universal_address_form_title), onBackClick = onBackClick) }
    ) { paddingValues ->
        when {
            // Loading takes precedence over an error, and an error over the form; the dialog below
            // is drawn on top of whichever branch shows.
            state.loading -> AnnouncingLoadingScreen()
            state.error != null -> ErrorScreenWithButton(content = state.error, onButtonClick = { model.loadAddressForm() })
            else -> SubmittableForm(
                fieldsStates = state.form,
                submitButtonText = stringResource(id = R.string.universal_address_form_submit),
                onValueChange = model::updateFieldValue,
                onSubmit = { model.submitAddressForm(it) },
                onInvalid = { invalid -> model.onMissingFields(invalid.map { it.field.key }) },
            )
        }
        // Copied to a local so the smart cast to non-null holds inside the dialog lambdas.
        val showOnDialog = state.showOnDialog
        if (showOnDialog != null) {
            // The dialog stays while showOnDialog is non-null, so closing it by dismissal or OK
            // depends on clearErrors resetting that state.
            AlertDialog(
                onDismissRequest = { model.clearErrors() },
                confirmButton = {
                    OutlinedButton(
                        onClick = { model.clearErrors() }
                    ) {
                        Text(text = stringResource(id = android.R.string.ok))
                    }
                },
                text = {
                    Text(text = showOnDialog, color = colorResource(id = R.color.dialog_text))
                }
            )
        }
    }
}
