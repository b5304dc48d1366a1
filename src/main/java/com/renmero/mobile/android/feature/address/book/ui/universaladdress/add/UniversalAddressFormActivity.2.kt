package com.renmero.mobile.android.feature.address.book.ui.universaladdress.add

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

@Composable
fun UniversalAddressFormScreen(onBackClick: () -> Unit, model: UniversalAddressFormViewModel = viewModel()) {
    val state = model.state
    Scaffold(
        topBar = { appBarWithBack(title = stringResource(id = R.string.universal_address_form_title), onBackClick = onBackClick) }
    ) { paddingValues ->
        when {
            // Loading is checked first, so it hides both the error screen and the form while true.
            state.loading -> AnnouncingLoadingScreen()
            // The error screen shows only when not loading; its button calls loadAddressForm
            // again.
            state.error != null -> ErrorScreenWithButton(title = state.error, onButtonClick = model::loadAddressForm)
            else -> SubmittableForm(
                form = state.form,
                submitFormTitle = stringResource(id = R.string.universal_address_form_submit),
                onFieldChanged = model::updateFieldValue,
                onSubmit = model::submitAddressForm,
                onMissingFields = model::onMissingFields,
            )
        }
        // The dialog sits outside the when, so it can appear over the loading, error or form
        // content.
        val showOnDialog = state.showOnDialog
        if (showOnDialog != null) {
            // Dismissing or confirming both call clearErrors; the dialog stays until showOnDialog
            // is null.
            AlertDialog(
                onDismissRequest = { model.clearErrors() },
                confirmButton = {
                    OutlinedButton(
                        onClick = { model.clearErrors() }
                    ) {
                    }
                },
                text = {
                    Text(text = showOnDialog, color = colorResource(id = R.color.dialog_text))
                }
            )
        }
    }
}
