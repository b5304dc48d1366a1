/*
 * Draws a loading shimmer. An infinite transition moves a value from 0 to 1 over one second and
 * then restarts. Each frame, the canvas fills its whole area with a diagonal gradient whose middle
 * colour stop sits at that value, so a grey band sweeps from the top-left corner to the
 * bottom-right.
 */
package com.renmero.mobile.android.core.ui

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * These are the three default colours, a translucent grey between two transparent ends. The
 * gradient uses exactly three stops, so a custom colours list must also have three entries or
 * LinearGradientShader rejects it.
 */
private val shimmerColors = listOf(
    Color.Transparent,
    "#40AAAAAA".parseHexColor(),
    Color.Transparent
)

@Composable
fun Shimmer(modifier: Modifier, colors: List<Color> = shimmerColors) {
    val transition = rememberInfiniteTransition()
    val alpha = transition.animateFloat(
        initialValue = 0F,
        targetValue = 1F,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000),
            repeatMode = RepeatMode.Restart
        )
    )

    Canvas(modifier = modifier) {
        // Passing the State rather than its value means it is read inside the draw lambda, so each
        // animation frame redraws the canvas without recomposing.
        drawShimmer(colors, alpha)
    }
}

private val State<Float>.currentAlpha
    get() = this.value

private fun DrawScope.drawShimmer(colors: List<Color>, alpha: State<Float>) {
    // The middle stop follows the animation. At 0.25, the grey peak lies a quarter of the way
    // along the diagonal. At 0, the stops are 0, 0 and 1, which is still a valid ordering.
    drawRect(
        brush = ShaderBrush(
            LinearGradientShader(
                from = Offset.Zero,
                to = Offset(size.width, size.height),
                colors = colors,
                colorStops = listOf(
                    0f,
                    alpha.currentAlpha,
                    1f
                ),
                tileMode = TileMode.Mirror
            )
        ),
        size = size
    )
}

private fun String.parseHexColor() = Color(android.graphics.Color.parseColor(this))
