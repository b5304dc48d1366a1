/*
 * Draws a row of rating icons whose fill follows a fractional rating, and can be tapped to pick a
 * whole value. RatingBar turns the theme's two drawables into tinted vector painters. For each
 * icon slot it computes a fill ratio from 0 to 1 and passes it to PartialStar, whose canvas calls
 * drawStar. drawStar paints the empty icon, then the filled icon clipped to the ratio's share of
 * the width, starting at the leading edge. Tapping slot n reports n as a Float through
 * onRatingChange.
 */
package com.renmero.mobile.android.core.ui.rating

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.RenderVectorGroup
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme

/**
 * Default look is five 16dp icons with no gap; RatingInput copies it with a larger size.
 */
val defaultTheme = RatingBarTheme(
    filledDrawableId = R.drawable.ic_rating_filled,
    emptyDrawableId = R.drawable.ic_rating_empty,
    iconSize = 16.dp,
    iconCount = 5,
    iconSpacing = 0.dp,
)

@Composable
fun RatingBar(
    modifier: Modifier = Modifier,
    rating: Float,
    theme: RatingBarTheme = defaultTheme,
    onRatingChange: ((Float) -> Unit)? = null,
    isDark: Boolean = false,
) {
    val filledStyle =
        ImageVector.vectorResource(id = theme.filledDrawableId)
    val emptyStyle =
        ImageVector.vectorResource(id = theme.emptyDrawableId)
    // isDark only switches the tint; both drawables stay the same.
    val color = if (isDark) {
        SaltTheme.colors.ratingIconOnDark
    } else {
        SaltTheme.colors.ratingIcon
    }
    val filledStarPainter = rememberStarPainter(image = filledStyle, tint = color)
    val emptyStarPainter = rememberStarPainter(image = emptyStyle, tint = color)

    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl

    val sizeDp = theme.iconSize
    // The pixel size becomes the painter's draw size, so each icon fills its sizeDp square box.
    val sizePx = with(LocalDensity.current) { sizeDp.toPx() }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(theme.iconSpacing),
        verticalAlignment = Alignment.Top,
    ) {
        repeat(theme.iconCount) { index ->
            val ratio = (rating - index).coerceIn(0f..1f)
            val contentDescription = stringResource(R.string.rating_item_content_description, index + 1)
            // Whole-number rating for accessibility, truncated so 3.7 reads as 3; it is empty when
            // the rating is zero or below.
            val stateDescription = if (rating > 0) stringResource(
                R.string.rating_state_description,
                rating.toInt(),
            ) else ""
            val starModifier = Modifier
                .height(sizeDp)
                .width(sizeDp)
                .let { m ->
                    if (onRatingChange != null) {
                        // Tapping the third icon (index 2) reports 3f, so taps only ever report
                        // whole values.
                        m.clickable { onRatingChange((index + 1).toFloat()) }
                            .semantics {
                                this.contentDescription = contentDescription
                                this.stateDescription = stateDescription
                            }
                    } else {
                        m
                    }
                }

            PartialStar(
                fillPainter = filledStarPainter,
                emptyPainter = emptyStarPainter,
                size = sizePx,
                isLtr = !isRtl,
                modifier = starModifier,
                ratio = ratio,
            )
        }
    }
}

@Composable
fun PartialStar(
    fillPainter: VectorPainter,
    emptyPainter: VectorPainter,
    size: Float,
    isLtr: Boolean,
    modifier: Modifier,
    ratio: Float,
) {
    // RatingBar always passes a clamped ratio; any other caller gets an IllegalStateException for
    // a value outside 0..1.
    check(ratio in 0f..1f) { "Ratio should be in a range 0..1" }
    // Keyed on size, so the Size is rebuilt only when the pixel size changes.
    val starSize = remember(size) { Size(size, size) }
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            drawStar(ratio, emptyPainter, isLtr, starSize, fillPainter)
        }
    }
}

// PartialStar's canvas drawing; its Size parameter would mangle the JVM name, and RatingBarDrawLambda
// calls it by this one
@JvmName("drawStar")
fun DrawScope.drawStar(
    ratio: Float,
    emptyPainter: VectorPainter,
    isLtr: Boolean,
    starSize: Size,
    fillPainter: VectorPainter,
) {
    val partialWidth = this.size.width * ratio
    // The empty icon is the background layer and is skipped for a fully filled slot, while the
    // fill is skipped for an empty one.
    if (ratio < 1) {
        with(emptyPainter) {
            draw(size = starSize)
        }
    }
    if (ratio > 0) {
        // The filled part starts at the leading edge of the layout direction
        val left = if (isLtr) 0f else this.size.width - partialWidth
        val right = if (isLtr) partialWidth else this.size.width

        // The clip bounds use the canvas size while the painter draws at starSize; the two match
        // when the box is the themed square.
        clipRect(
            left = left,
            top = 0f,
            right = right,
            bottom = this.size.height,
            clipOp = ClipOp.Intersect,
        ) {
            with(fillPainter) {
                draw(size = starSize)
            }
        }
    }
}

@Composable
fun rememberStarPainter(image: ImageVector, tint: Color): VectorPainter {
    // Rebuilds the vector as a painter so the theme color applies as tint; autoMirror is off, so
    // RTL reverses only the fill direction, not the icon shape.
    return rememberVectorPainter(
        defaultWidth = image.defaultWidth,
        defaultHeight = image.defaultHeight,
        viewportWidth = image.viewportWidth,
        viewportHeight = image.viewportHeight,
        name = image.name,
        tintColor = tint,
        tintBlendMode = image.tintBlendMode,
        autoMirror = false,
        content = { _, _ -> RenderVectorGroup(group = image.root) }
    )
}
