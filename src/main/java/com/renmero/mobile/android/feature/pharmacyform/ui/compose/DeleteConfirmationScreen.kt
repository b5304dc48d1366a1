/*
 * Draws the content of the delete confirmation sheet: a title with a close action, a message, and
 * two stacked full-width buttons. The caller owns all state; this composable only renders
 * isLoading and forwards taps. While isLoading is true, the delete button shows its loading mode
 * and cancel is disabled.
 */
package com.renmero.mobile.android.feature.pharmacyform.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitle
import com.renmero.mobile.android.feature.pharmacyform.R

/**
 * Asks before the product of the questionnaire is taken out of the order (declared nowhere, written from
 * PharmacyDeleteConfirmationDialog's call): while [isLoading] the removal is under way. [product] is the product's id
 * (the view model's DeletedProductState), which the text does not show.
 */
@Composable
fun DeleteConfirmationScreen(
    product: String,
    isLoading: Boolean,
    onCloseClick: () -> Unit,
    onCancelClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Themes the sheet itself, so the spacing and typography read below come from this theme.
    SaltTheme {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Close stays active while loading, unlike cancel.
            BottomSheetTitle(text = stringResource(R.string.pharmacy_form_delete_confirmation_title), onClose = onCloseClick)
            Column(modifier = Modifier.padding(SaltTheme.spacing.spacingS0)) {
                Text(
                    text = stringResource(R.string.pharmacy_form_delete_confirmation_message),
                    style = SaltTheme.typography.textStyle4(),
                )
                Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingS0))
                // Delete receives only loading, not disabled. Its look and tap handling during
                // removal therefore come from the button's loading mode.
                SaltButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.pharmacy_form_delete),
                    type = SaltButtonType.Primary,
                    loading = isLoading,
                    onClick = onDeleteClick,
                )
                Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingQ0))
                // Cancel is disabled during removal, so the confirmation cannot be backed out of
                // while the request runs.
                SaltButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.pharmacy_form_delete_confirmation_cancel),
                    type = SaltButtonType.Secondary,
                    disabled = isLoading,
                    onClick = onCancelClick,
                )
            }
        }
    }
}
