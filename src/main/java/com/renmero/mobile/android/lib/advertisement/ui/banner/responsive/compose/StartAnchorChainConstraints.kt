/*
 * Pins an element to the parent's height and links its start after one of two references. It uses
 * reference when showEnd is true, else otherReference when showOther is true, else the parent's
 * start.
 */
package com.renmero.mobile.android.lib.advertisement.ui.banner.responsive.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class StartAnchorChainConstraints(
    private val showEnd: Boolean,
    private val reference: ConstrainedLayoutReference,
    private val showOther: Boolean,
    private val otherReference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        val anchor = when {
            showEnd -> reference.end
            showOther -> otherReference.end
            else -> parent.start
        }
        start.linkTo(anchor)
    }
}
