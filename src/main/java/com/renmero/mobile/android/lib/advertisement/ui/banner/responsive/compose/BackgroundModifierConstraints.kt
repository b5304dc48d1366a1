/*
 * Places the primary background image by the banner's alignment, spanning the parent's height.
 * Instances serve as ConstrainScope lambdas wherever a constrainAs block is expected.
 */
package com.renmero.mobile.android.lib.advertisement.ui.banner.responsive.compose

import androidx.constraintlayout.compose.ConstrainScope
import com.renmero.mobile.android.lib.advertisement.domain.model.ResponsiveBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.ResponsiveBanner.PrimaryBackgroundImageAlignment

internal class BackgroundModifierConstraints(private val banner: ResponsiveBanner) :
    (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) =
        with(constrainAs) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            when (banner.primaryBackgroundImageAlignment) {
                PrimaryBackgroundImageAlignment.LEFT -> start.linkTo(parent.start)
                PrimaryBackgroundImageAlignment.RIGHT -> end.linkTo(parent.end)
                // With both sides linked and no width set, the element is centred horizontally
                // between the parent's edges.
                PrimaryBackgroundImageAlignment.REPEATING -> {
                    end.linkTo(parent.end)
                    start.linkTo(parent.start)
                }
            }
            // Keeps the block's result Unit whatever the when expression yields.
            Unit
        }
}
