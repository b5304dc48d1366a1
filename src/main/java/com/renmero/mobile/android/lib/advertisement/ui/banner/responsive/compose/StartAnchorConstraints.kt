/*
 * Pins an element to the parent's height and places its start after reference when showEnd is
 * true, otherwise at the parent's start.
 */
package com.renmero.mobile.android.lib.advertisement.ui.banner.responsive.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class StartAnchorConstraints(
    private val showEnd: Boolean,
    private val reference: ConstrainedLayoutReference,
    private val margin: Float
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        val anchor = when {
            showEnd -> reference.end
            else -> parent.start
        }
        // The margin applies to whichever anchor was chosen, so 4f gives a 4.dp gap in both cases.
        start.linkTo(anchor, margin = margin.dp)
    }
}
