/*
 * Draws a non-clickable radio button at the top-start of a ConstraintLayout, showing a selection
 * state the caller owns.
 */
package com.renmero.mobile.android.feature.instalments.checkout.ui

import androidx.compose.material.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope

internal class PaymentOptionRadioButton(
    private val scope: ConstraintLayoutScope,
    private val reference: ConstrainedLayoutReference,
    private val selected: Boolean,
) {

    @Composable
    fun composeRadioButton() {
        with(scope) {
            // constrainAs needs the layout scope, hence with(scope); the empty semantics block
            // removes the button from accessibility, and onClick = null leaves selection to the
            // surrounding content.
            Modifier
                .constrainAs(reference, PaymentOptionLinkTopStart.INSTANCE)
                .clearAndSetSemantics(PaymentOptionClearSemantics.INSTANCE)
        }.let { modifier ->
            RadioButton(
                selected = selected,
                onClick = null,
                modifier = modifier,
            )
        }
    }
}
