/*
 * Lets the user confirm an address candidate passed in by the caller and returns the saved result
 * to that caller. startForResult puts the candidate in the intent, and onCreate requires it before
 * showing a Compose screen built from the view model's state. Field edits go to model.updateField,
 * and alerts are dismissed through model.confirm. Submitting calls viewModel.save with the
 * candidate and the current fields. Each value that savedAddress then emits is set as an OK result
 * before the activity finishes.
 */
package com.renmero.mobile.android.feature.address.book.ui.universaladdress.confirmation

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.AlertDialog
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.ui.AnnouncingLoadingScreen
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.address.book.domain.model.AddressCandidate
import com.renmero.mobile.android.core.ui.FormFieldState
import com.renmero.mobile.android.core.ui.addSubmittableFormItems
import com.renmero.mobile.android.core.ui.appBarWithBack
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType

/**
 * Reads model.state on each recomposition. Back and edit only call the caller's lambdas; field
 * changes and alert dismissal go to the model. subtitle defaults to null, and the activity passes
 * none, so no subtitle row appears there.
 */
@Composable
fun UniversalAddressConfirmationScreen(
    onBackClick: () -> Unit,
    address: String,
    subtitle: String? = null,
    onEditClick: () -> Unit,
    onSubmit: (List<FormFieldState>) -> Unit,
    model: UniversalAddressConfirmationViewModel = viewModel<UniversalAddressConfirmationViewModel>(),
) {
    val state = model.state
    Scaffold(
        topBar = { appBarWithBack(stringResource(R.string.v1), onBackClick) },
        content = { contentPadding ->
            if (state.isLoading) {
                // While isLoading is true the form is not composed at all, so nothing can be
                // edited or submitted until loading ends.
                AnnouncingLoadingScreen()
            } else {
                UniversalAddressConfirmationContent(
                    address = address,
                    subtitle = subtitle,
                    fieldsStates = state.fields,
                    submitButtonText = stringResource(id = R.string.u1),
                    onValueChange = model::updateField,
                    onEditClick = onEditClick,
                    onSubmit = onSubmit,
                )
            }
            val alertMessage = state.alertMessage
            if (alertMessage != null) {
                // The dialog is outside the loading branch, so it can show over the loading screen
                // or over the form. It stays up for as long as alertMessage is non-null, and both
                // dismissing it and its button call model.confirm.
                AlertDialog(
                    onDismissRequest = model::confirm,
                    confirmButton = {
                        OutlinedButton(
                            onClick = model::confirm,
                            content = { Text(getValue(7373), color = colorResource(id = R.color.f)) },
                        )
                    },
                    text = {
                        Text(
                            text = alertMessage,
                            color = colorResource(
                                id = R.color.e,
                            ),
                        )
                    },
                )
            }
        },
    )
}

/**
 * Items appear in this order: a fixed text, the address, an optional subtitle, the edit button,
 * and then the form fields and submit button appended by addSubmittableFormItems.
 */
@Composable
private fun UniversalAddressConfirmationContent(
    address: String,
    subtitle: String?,
    fieldsStates: List<FormFieldState>,
    submitButtonText: String,
    onValueChange: (String, String) -> Unit,
    onEditClick: () -> Unit,
    onSubmit: (List<FormFieldState>) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(
            horizontal = dimensionResource(id = R.dimen.d),
            vertical = dimensionResource(id = R.dimen.v),
        ),
    ) {
        item {
            Text(stringResource(id = R.string.t1))
        }
        item {
            Text(
                address,
                modifier = Modifier.padding(top = dimensionResource(id = R.dimen.v)),
                style = SaltTheme.typography.body,
            )
        }
        // The item is added only for a non-null subtitle, so a missing subtitle leaves no empty
        // row or extra padding.
        subtitle?.let {
            item {
                Text(
                    subtitle,
                    modifier = Modifier.padding(top = dimensionResource(id = R.dimen.u)),
                    style = SaltTheme.typography.body,
                )
            }
        }
        item {
            SaltButton(
                text = stringResource(id = R.string.s1),
                type = SaltButtonType.PrimaryLight,
                onClick = onEditClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = dimensionResource(id = R.dimen.v)),
            )
        }

        // onValueChange takes two strings and is passed straight through to model.updateField,
        // while onSubmit receives the field list as the screen last read it.
        addSubmittableFormItems(
            fields = fieldsStates,
            submitButtonText = submitButtonText,
            onValueChange = onValueChange,
            onSubmit = onSubmit,
        )
    }
}

/**
 * The string that the code names by the hidden number [id]; it is not decoded, so the number stands for it.
 */
private fun getValue(id: Int): String = id.toString()

/**
 * Confirms the address that the universal address form found: the customer names it and adds notes, then it is
 * added to the address book and handed back under "_address_result".
 */
@dagger.hilt.android.AndroidEntryPoint(com.renmero.mobile.android.core.common.activity.BaseActivity::class)
class UniversalAddressConfirmationActivity : Hilt_UniversalAddressConfirmationActivity() {

    // The same instance is handed to the screen as model, so the fields the screen edits and the
    // save started from onSubmit act on one shared state.
    private val viewModel by viewModels<UniversalAddressConfirmationViewModel>()

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // requireNotNull throws IllegalArgumentException when the extra is missing or has a
        // different type, so onCreate fails before any content is set. IntentCompat gives typed
        // parcelable lookup across API levels.
        val candidate = requireNotNull(
            androidx.core.content.IntentCompat.getParcelableExtra(intent, EXTRA_CANDIDATE, AddressCandidate::class.java),
        )
        setContent {
            SaltTheme {
                // Back and edit both finish without setting a result, so the caller receives
                // RESULT_CANCELED.
                UniversalAddressConfirmationScreen(
                    onBackClick = ::finish,
                    address = candidate.formattedAddress,
                    onEditClick = ::finish,
                    onSubmit = { fields -> viewModel.save(candidate, fields) },
                    model = viewModel,
                )
            }
        }
        // The observer is bound to this activity's lifecycle. An emission sets RESULT_OK with the
        // address under EXTRA_ADDRESS_RESULT and then finishes, so the caller sees the result only
        // after a save has emitted.
        viewModel.savedAddress.observe(this) { address ->
            setResult(RESULT_OK, android.content.Intent().putExtra(EXTRA_ADDRESS_RESULT, address))
            finish()
        }
    }

    companion object {
        private const val EXTRA_CANDIDATE = "extraCandidate"
        private const val EXTRA_ADDRESS_RESULT = "_address_result"

        /**
         * The result comes back to the calling activity's onActivityResult with this requestCode.
         * The candidate travels as an intent extra, and onCreate reads it back as a parcelable
         * AddressCandidate under the same key.
         */
        fun startForResult(candidate: AddressCandidate, activity: android.app.Activity, requestCode: Int) {
            activity.startActivityForResult(
                android.content.Intent(activity, UniversalAddressConfirmationActivity::class.java).putExtra(EXTRA_CANDIDATE, candidate),
                requestCode,
            )
        }
    }
}
