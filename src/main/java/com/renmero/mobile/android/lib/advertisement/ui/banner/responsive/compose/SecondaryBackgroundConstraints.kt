/*
 * Positions the secondary background image across the parent's full height. Depending on the
 * banner's alignment, it sits at the parent's end or after the earliest visible of three
 * references.
 */
package com.renmero.mobile.android.lib.advertisement.ui.banner.responsive.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.renmero.mobile.android.lib.advertisement.domain.model.ResponsiveBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.ResponsiveBanner.SecondaryBackgroundImageAlignment

internal class SecondaryBackgroundConstraints(
    private val banner: ResponsiveBanner,
    private val showFirst: Boolean,
    private val first: ConstrainedLayoutReference,
    private val showSecond: Boolean,
    private val second: ConstrainedLayoutReference,
    private val showThird: Boolean,
    private val third: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        when (banner.secondaryBackgroundImageAlignment) {
            // RIGHT sets only the end link, so the element's own width decides where its start
            // falls.
            SecondaryBackgroundImageAlignment.RIGHT -> end.linkTo(parent.end)
            SecondaryBackgroundImageAlignment.LEFT -> {
                // Attach after the first visible element, falling back to the parent's start
                val anchor = when {
                    // Candidates are checked first, second, third. With showFirst false and
                    // showSecond true, start goes to second.end even if showThird is true.
                    showFirst -> first.end
                    showSecond -> second.end
                    showThird -> third.end
                    else -> parent.start
                }
                start.linkTo(anchor)
            }
        }
        // Keeps the block's result Unit whatever the when expression yields.
        Unit
    }
}
