/*
 * Picks a font size by measuring the text off-screen at each candidate, largest first, against the
 * incoming constraints, then draws it once at the chosen size.
 */
package com.renmero.mobile.android.core.ui.autosizetext

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.TextUnit

/**
 * [text] at the largest of [sizes] at which it fits the space given, in [maxLines] lines; when
 * none fits, the smallest, cut off as [overflow] says.
 */
@Composable
fun AutoSizeText(
    sizes: List<TextUnit>,
    text: String,
    color: Color,
    style: TextStyle,
    overflow: TextOverflow,
    maxLines: Int,
) {
    val measurer = rememberTextMeasurer()
    BoxWithConstraints {
        val available = Constraints(maxWidth = constraints.maxWidth, maxHeight = constraints.maxHeight)
        // Sorted by raw value and remembered per list; for example [12sp, 20sp, 16sp] is tried as
        // 20, 16, 12.
        val ordered = remember(sizes) { sizes.sortedByDescending { it.value } }
        // Only the width is constrained, so the height comes out unbounded and is checked against
        // maxHeight; with Clip, hasVisualOverflow reports text past maxLines or the width.
        val fontSize = ordered.firstOrNull { size ->
            val result = measurer.measure(
                text = text,
                style = style.copy(fontSize = size),
                maxLines = maxLines,
                overflow = TextOverflow.Clip,
                constraints = Constraints(maxWidth = available.maxWidth),
            )
            // When no size fits, the smallest is used; an empty list falls back to the style's own
            // font size.
            !result.hasVisualOverflow && result.size.height <= available.maxHeight
        } ?: ordered.lastOrNull() ?: style.fontSize
        Text(
            text = text,
            color = color,
            style = style.copy(fontSize = fontSize),
            overflow = overflow,
            maxLines = maxLines,
        )
    }
}
