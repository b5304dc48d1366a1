/*
 * Places a constrained composable after the reference's end, separated by a margin, with its top
 * and bottom tied to the reference.
 */
package com.renmero.mobile.android.feature.instalments.checkout.ui

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class PaymentOptionLinkToReferenceEnd(
    private val reference: ConstrainedLayoutReference,
    private val margin: Dp,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        // With both edges linked, an item of another height ends up vertically centered on the
        // reference.
        scope.top.linkTo(reference.top)
        scope.bottom.linkTo(reference.bottom)
        scope.start.linkTo(reference.end, margin = margin)
    }
}
