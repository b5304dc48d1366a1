/*
 * Builds constraints for an element that spans the parent's height. Its width fills the gap
 * between anchors picked from up to five neighbour references by their visibility flags.
 */
package com.renmero.mobile.android.lib.advertisement.ui.banner.responsive.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Stretches the element between the nearest visible neighbours on each side.
 */
internal class FillBetweenConstraints(
    private val firstVisible: Boolean,
    private val firstEndAnchored: Boolean,
    private val first: ConstrainedLayoutReference,
    private val secondVisible: Boolean,
    private val second: ConstrainedLayoutReference,
    private val thirdVisible: Boolean,
    private val third: ConstrainedLayoutReference,
    private val fourthVisible: Boolean,
    private val fourth: ConstrainedLayoutReference,
    private val firstStartAnchored: Boolean,
    private val fifthVisible: Boolean,
    private val fifth: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        start.linkTo(
            when {
                // Start candidates are tried in the order first, second, third, fourth, and first
                // counts only if it is also end-anchored. With first hidden, second hidden and
                // third visible, start goes to third.end.
                firstVisible && firstEndAnchored -> first.end
                secondVisible -> second.end
                thirdVisible -> third.end
                fourthVisible -> fourth.end
                else -> parent.start
            }
        )
        end.linkTo(
            when {
                // First takes the end side only when it is start-anchored, otherwise fifth, then
                // the parent's end.
                firstVisible && firstStartAnchored -> first.start
                fifthVisible -> fifth.start
                else -> parent.end
            }
        )
        // Width stretches to exactly the space between the chosen start and end anchors.
        width = Dimension.fillToConstraints
    }
}
