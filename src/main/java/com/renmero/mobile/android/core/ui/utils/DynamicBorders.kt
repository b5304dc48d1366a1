/*
 * Compose modifier extensions that each draw one straight line along a single edge of a
 * composable, behind its content. Each one converts the Dp width to pixels once in the composed
 * factory, using the current density. It then draws with that pixel width inside drawBehind on
 * every draw pass, so the line follows the current size.
 */
package com.renmero.mobile.android.core.ui.utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/**
 * Example: width 2.dp at density 3 gives a 6px stroke, and on a 100px-tall box y = 97, so the line
 * covers 94 to 100 and stays inside. Round caps stretch each end out sideways by half the stroke.
 */
fun Modifier.bottomBorder(width: Dp, color: Color) = composed(
    factory = {
        val strokeWidth = LocalDensity.current.run { width.toPx() }

        Modifier.drawBehind {
            // Inset by half the stroke so the line is drawn inside the bounds
            val y = size.height - strokeWidth / 2
            drawLine(
                color = color,
                start = Offset(0f, y),
                end = Offset(size.width, y),
                strokeWidth = strokeWidth,
                cap = StrokeCap.Round
            )
        }
    }
)

fun Modifier.leftBorder(width: Dp, color: Color) = composed(
    factory = {
        val strokeWidth = LocalDensity.current.run { width.toPx() }

        Modifier.drawBehind {
            // The vertical line runs from the top down to the same inset y the bottom border uses,
            // is centred on x = 0 and uses the default butt cap.
            val y = size.height - strokeWidth / 2
            drawLine(
                color = color,
                start = Offset(0f, 0f),
                end = Offset(0f, y),
                strokeWidth = strokeWidth
            )
        }
    }
)

fun Modifier.rightBorder(width: Dp, color: Color) = composed(
    factory = {
        val strokeWidth = LocalDensity.current.run { width.toPx() }

        Modifier.drawBehind {
            val y = size.height - strokeWidth / 2
            drawLine(
                color = color,
                start = Offset(size.width, 0f),
                end = Offset(size.width, y),
                strokeWidth = strokeWidth
            )
        }
    }
)

fun Modifier.topBorder(width: Dp, color: Color) = composed(
    factory = {
        val strokeWidth = LocalDensity.current.run { width.toPx() }

        Modifier.drawBehind {
            // The line is centred on y = 0 with no inset, so half of the stroke lies above the top
            // edge.
            drawLine(
                color = color,
                start = Offset(0f, 0f),
                end = Offset(size.width, 0f),
                strokeWidth = strokeWidth,
                cap = StrokeCap.Round
            )
        }
    }
)
