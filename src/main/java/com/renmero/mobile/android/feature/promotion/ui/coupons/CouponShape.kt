package com.renmero.mobile.android.feature.promotion.ui.coupons

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/** The coupon card's look: the radius of the notches cut in its sides and how far below the top bar they sit. */
data class CouponTheme(val cutoutRadius: Dp, val cutoutOffset: Dp)

/**
 * A card with rounded corners of [cornerRadius] and a round notch of [cutoutRadius] cut into each side, its centre
 * [cutoutTop] below the top edge: a ticket.
 */
class CouponShape(private val cornerRadius: Dp, private val cutoutRadius: Dp, private val cutoutTop: Dp) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline = with(density) {
        val card = Path().apply { addRoundRect(RoundRect(size.toRect(), CornerRadius(cornerRadius.toPx()))) }
        val notches = Path().apply {
            val radius = cutoutRadius.toPx()
            val top = cutoutTop.toPx()
            addOval(Rect(Offset(0f, top), radius))
            addOval(Rect(Offset(size.width, top), radius))
        }
        Outline.Generic(Path.combine(PathOperation.Difference, card, notches))
    }

    private fun Size.toRect() = Rect(Offset.Zero, this)
}

/** A row of dashes [dashLength] long, one every [intervalLength], across the width: the coupon's tear line. */
class DashedShape(private val intervalLength: Dp, private val dashLength: Dp) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline = with(density) {
        val step = intervalLength.toPx()
        val dash = dashLength.toPx()
        val path = Path()
        var x = 0f
        while (x < size.width) {
            path.addRect(Rect(x, 0f, minOf(x + dash, size.width), size.height))
            x += step
        }
        Outline.Generic(path)
    }
}
