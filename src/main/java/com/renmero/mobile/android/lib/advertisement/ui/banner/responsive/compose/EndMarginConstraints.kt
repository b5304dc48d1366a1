/*
 * Pins an element to the parent's top, bottom and end, each inset by the same margin in dp. For
 * margin 8f, every one of those gaps is 8.dp.
 */
package com.renmero.mobile.android.lib.advertisement.ui.banner.responsive.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal class EndMarginConstraints(private val margin: Float) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) =
        with(constrainAs) {
            top.linkTo(parent.top, margin = margin.dp)
            bottom.linkTo(parent.bottom, margin = margin.dp)
            end.linkTo(parent.end, margin = margin.dp)
        }
}
