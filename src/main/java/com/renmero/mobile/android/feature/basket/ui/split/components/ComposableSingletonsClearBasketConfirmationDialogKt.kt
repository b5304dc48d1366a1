/*
 * Holds four composable lambdas as fields of one object, so each is a single shared instance: a
 * preview of ClearBasketConfirmationDialog with no-op remove-all and dismiss actions, plus the
 * dialog's message and its two button labels. Each lambda only forwards to a private render
 * function that resolves a string resource and applies a SaltTheme style: textStyle4 for the
 * message and textStyle6 for both labels.
 */
package com.renmero.mobile.android.feature.basket.ui.split.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.feature.basket.R

@Suppress("ktlint:standard:property-naming")
object ComposableSingletonsClearBasketConfirmationDialogKt {

    @JvmField
    val previewLambda: @Composable (() -> Unit) = { renderPreview() }

    @JvmField
    val messageTextLambda: @Composable (() -> Unit) = { renderMessageText() }

    /**
     * The RowScope receiver lets this lambda fill a slot typed RowScope.() -> Unit. The render
     * function itself does not use that receiver.
     */
    @JvmField
    val confirmButtonTextLambda: @Composable (RowScope.() -> Unit) = { renderConfirmButtonText() }

    @JvmField
    val dismissButtonTextLambda: @Composable (RowScope.() -> Unit) = { renderDismissButtonText() }

    @Composable
    private fun renderPreview() {
        ClearBasketConfirmationDialog(
            requestRemoveAllAction = {},
            dismissAction = {},
        )
    }

    @Composable
    private fun renderMessageText() {
        Text(
            text = stringResource(id = R.string.clear_basket_dialog_message),
            style = SaltTheme.typography.textStyle4,
        )
    }

    @Composable
    private fun RowScope.renderConfirmButtonText() {
        Text(
            text = stringResource(id = R.string.clear_basket_dialog_confirm),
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
