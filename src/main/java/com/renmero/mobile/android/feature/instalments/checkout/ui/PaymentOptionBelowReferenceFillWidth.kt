/*
 * Places a constrained composable a given margin below a reference, aligned to the reference's
 * start and stretched to the parent's end.
 */
package com.renmero.mobile.android.feature.instalments.checkout.ui

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class PaymentOptionBelowReferenceFillWidth(
    private val reference: ConstrainedLayoutReference,
    private val margin: Dp,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(reference.bottom, margin = margin)
            start.linkTo(reference.start)
            end.linkTo(parent.end)
            // Without fillToConstraints, the start and end links would center the item instead of
            // stretching it.
            width = Dimension.fillToConstraints
        }
    }
}
