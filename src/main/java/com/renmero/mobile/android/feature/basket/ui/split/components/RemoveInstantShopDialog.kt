/*
 * Shows a modal alert dialog with a title, a confirm button and a dismiss button, each labelled
 * from a string resource, and hands every user action to a caller-supplied callback.
 */
package com.renmero.mobile.android.feature.basket.ui.split.components

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.feature.basket.R

@Composable
internal fun RemoveInstantShopDialog(onDismissRequested: () -> Unit, onDismissClicked: () -> Unit, onConfirmClicked: () -> Unit) {
    // Back presses and taps outside the dialog reach onDismissRequested, not onDismissClicked.
    // None of the callbacks hide the dialog, so it stays until the caller stops composing it.
    AlertDialog(
        onDismissRequest = onDismissRequested,
        confirmButton = {
            TextButton(onClick = onConfirmClicked) {
                Text(text = stringResource(id = R.string.o))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismissClicked) {
                Text(text = stringResource(id = R.string.v1))
            }
        },
        title = { Text(text = stringResource(id = R.string.O0)) },
    )
}
