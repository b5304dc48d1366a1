/*
 * Stateless singleton that pins an element to the parent's top, bottom and start, leaving its
 * width to its content.
 */
package com.renmero.mobile.android.lib.advertisement.ui.banner.responsive.compose

import androidx.constraintlayout.compose.ConstrainScope

internal object FillStartConstraints : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        start.linkTo(parent.start)
    }
}
