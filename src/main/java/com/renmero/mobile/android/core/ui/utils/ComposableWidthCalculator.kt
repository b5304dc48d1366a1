/*
 * Lays out extra, sized from the natural width of content; content is measured but never placed.
 */
package com.renmero.mobile.android.core.ui.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

/**
 * Measures content without drawing it and hands its width to extra, which is what gets laid out.
 */
@Composable
fun ComposableWidthCalculator(
    content: @Composable () -> Unit,
    extra: @Composable (Dp) -> Unit,
) {
    // content is measured with unbounded constraints, so its width is its natural width. It takes
    // the widest node when there are several and 0 when there are none. Only extra is placed,
    // under the incoming constraints.
    SubcomposeLayout { constraints ->
        val measuredWidth = subcompose("measured", content)
            .map { it.measure(Constraints()) }
            .maxOfOrNull { it.width } ?: 0
        val placeables = subcompose("extra") { extra(measuredWidth.toDp()) }.map { it.measure(constraints) }
        val width = placeables.maxOfOrNull { it.width } ?: 0
        val height = placeables.maxOfOrNull { it.height } ?: 0
        layout(width, height) {
            placeables.forEach { it.placeRelative(0, 0) }
        }
    }
}
