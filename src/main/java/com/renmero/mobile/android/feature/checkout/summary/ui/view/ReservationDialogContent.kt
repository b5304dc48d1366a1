/*
 * Lays out the reservation sheet as one full-width column: the title, the message, and, for a
 * sheet that can't be dismissed, an acknowledgement row and a continue button. The checkbox keeps
 * no state of its own. Its value comes from checkboxState and changes go back through
 * onCheckboxStateChanged, so the caller owns the tick. The dismissible flag picks between two
 * title styles and hides the acknowledgement part.
 */
package com.renmero.mobile.android.feature.checkout.summary.ui.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitle
import com.renmero.mobile.android.feature.checkout.R

/**
 * The payment-deposit (buffer reservation) sheet: the modal's [title] and [message]. A [dismissible]
 * sheet shows a close control in its title bar that calls [onDismiss]; one that is not asks the
 * customer to tick the acknowledgement checkbox ([checkboxState]) before [onConfirm] is enabled.
 */
@Composable
internal fun ReservationDialogContent(
    title: String,
    message: String,
    dismissible: Boolean,
    checkboxState: Boolean,
    onCheckboxStateChanged: (Boolean) -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        if (dismissible) {
            // For a dismissible sheet this title bar's close control is the only way out, since no
            // button is shown below.
            BottomSheetTitle(text = title, maxLines = 2, onClose = onDismiss)
        } else {
            // Plain text with no close control, so this variant offers no close action in its
            // title.
            Text(
                text = title,
                modifier = Modifier.padding(SaltTheme.spacing.spacingS0),
                style = SaltTheme.typography.textStyle6,
            )
        }
        Text(
            text = message,
            modifier = Modifier.padding(SaltTheme.spacing.spacingS0),
            style = SaltTheme.typography.textStyle7,
        )
        // Shown only when the sheet can't be dismissed, where the checkbox and the button are the
        // only way forward.
        if (!dismissible) {
            Row(
                modifier = Modifier.padding(horizontal = SaltTheme.spacing.spacingS0),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The checkbox is controlled by the caller: a tap only calls back, and the tick
                // changes once the caller passes in the new checkboxState.
                Checkbox(checked = checkboxState, onCheckedChange = onCheckboxStateChanged)
                Text(text = stringResource(R.string.checkout_reservation_acknowledge), style = SaltTheme.typography.textStyle7)
            }
            // Disabled until ticked. For example, checkboxState false gives disabled true, so
            // onConfirm can't fire before the customer acknowledges.
            SaltButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(SaltTheme.spacing.spacingS0),
                text = stringResource(R.string.checkout_reservation_continue),
                type = SaltButtonType.Primary,
                disabled = !checkboxState,
                onClick = onConfirm,
            )
        }
    }
}
