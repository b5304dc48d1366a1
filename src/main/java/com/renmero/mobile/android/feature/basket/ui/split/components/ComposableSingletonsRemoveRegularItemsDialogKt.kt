/*
 * Holds four composable lambdas as fields of one object: a preview of RemoveRegularItemsDialog and
 * the dialog's message, confirm label and dismiss label. Each lambda forwards to a private render
 * function that resolves a string resource and applies a SaltTheme style: textStyle4 for the
 * message and textStyle6 for both button labels.
 */
package com.renmero.mobile.android.feature.basket.ui.split.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.feature.basket.R

@Suppress("ktlint:standard:property-naming")
object ComposableSingletonsRemoveRegularItemsDialogKt {

    @JvmField
    val previewLambda: @Composable (() -> Unit) = { renderPreview() }

    @JvmField
    val messageTextLambda: @Composable (() -> Unit) = { renderMessageText() }

    @JvmField
    val confirmButtonTextLambda: @Composable (RowScope.() -> Unit) = { renderConfirmButtonText() }

    @JvmField
    val dismissButtonTextLambda: @Composable (RowScope.() -> Unit) = { renderDismissButtonText() }

    @Composable
    private fun renderPreview() {
        // The dialog takes separate confirm, dismiss and dismiss-request handlers. All three are
        // no-ops because the preview only renders.
        RemoveRegularItemsDialog(
            onConfirmClicked = {},
            onDismissClicked = {},
            onDismissRequested = {},
        )
    }

    @Composable
    private fun renderMessageText() {
        Text(
            text = stringResource(id = R.string.remove_regular_items_dialog_message),
            style = SaltTheme.typography.textStyle4,
        )
    }

    @Composable
    private fun RowScope.renderConfirmButtonText() {
        // Shares remove_items_dialog_confirm with the instant-shop dialog's confirm label.
        Text(
            text = stringResource(id = R.string.remove_items_dialog_confirm),
            style = SaltTheme.typography.textStyle6,
        )
    }

    @Composable
    private fun RowScope.renderDismissButtonText() {
        Text(
            text = stringResource(id = R.string.dialog_cancel),
            style = SaltTheme.typography.textStyle6,
        )
    }
}
