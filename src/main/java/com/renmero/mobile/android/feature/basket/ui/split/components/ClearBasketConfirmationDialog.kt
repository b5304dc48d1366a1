/*
 * Renders a two-button alert with a title asking to clear the basket, using private helpers for
 * the themed button labels. The caller owns whether the dialog is shown and reacts through two
 * lambdas.
 */
package com.renmero.mobile.android.feature.basket.ui.split.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.feature.basket.R

/**
 * Confirm calls requestRemoveAllAction before dismissAction, so removal is requested and the
 * dialog then closes through the same path as cancelling. Back presses and outside taps reach only
 * dismissAction, so they never trigger removal.
 */
@Composable
internal fun ClearBasketConfirmationDialog(
    dismissAction: () -> Unit,
    requestRemoveAllAction: () -> Unit,
) = AlertDialog(
    onDismissRequest = dismissAction,
    confirmButton = {
        TextButton(
            onClick = {
                requestRemoveAllAction()
                dismissAction()
            },
        ) {
            // This label uses the theme's access colour, which sets it apart from the
            // primary-coloured dismiss label.
            ConfirmButtonText()
        }
    },
    dismissButton = {
        TextButton(onClick = dismissAction) {
            DismissButtonText()
        }
    },
    title = {
        Text(
            text = stringResource(R.string.c2_basket_clear_title),
            textAlign = TextAlign.Start,
        )
    },
)

@Composable
private fun ConfirmButtonText() = Text(
    text = stringResource(R.string.c2_basket_clear_button_positive),
    color = SaltTheme.colors.access,
    style = SaltTheme.typography.bodySemibold,
)

/**
 * The 8dp end padding leaves a gap on the trailing side, toward the confirm button that follows it
 * in the dialog's button row.
 */
@Composable
private fun DismissButtonText() = Text(
    modifier = Modifier.padding(end = 8.dp),
    text = stringResource(R.string.c2_basket_clear_button_negative),
    color = SaltTheme.colors.primary,
    style = SaltTheme.typography.bodySemibold,
)
