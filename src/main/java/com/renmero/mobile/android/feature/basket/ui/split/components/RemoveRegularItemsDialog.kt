/*
 * Shows a modal alert dialog with a title, a confirm button and a dismiss button, all labelled
 * from string resources, and sends each action to its own callback.
 */
package com.renmero.mobile.android.feature.basket.ui.split.components

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.feature.basket.R

@Composable
internal fun RemoveRegularItemsDialog(onDismissRequested: () -> Unit, onDismissClicked: () -> Unit, onConfirmClicked: () -> Unit) {
    // Back presses and taps outside reach onDismissRequested. The dialog stays on screen until the
    // caller stops composing it, whichever callback fires.
    AlertDialog(
        onDismissRequest = onDismissRequested,
        confirmButton = {
            TextButton(onClick = onConfirmClicked) {
                Text(text = stringResource(id = R.string.m))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismissClicked) {
                // This label uses the same R.string.v1 resource as the dismiss button in
                // RemoveInstantShopDialog.
                Text(text = stringResource(id = R.string.v1))
            }
        },
        title = { Text(text = stringResource(id = R.string.K)) },
    )
}
