/*
 * Places a constrained composable directly under a reference with no margin, starting at the
 * reference's start and stretched to the parent's end.
 */
package com.renmero.mobile.android.feature.instalments.checkout.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class PaymentOptionBelowReferenceFillWidthToEnd(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(reference.bottom)
            start.linkTo(reference.start)
            end.linkTo(parent.end)
            // Needed so the start and end links set the width rather than center the item.
            width = Dimension.fillToConstraints
        }
    }
}
