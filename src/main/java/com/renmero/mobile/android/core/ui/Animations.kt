/*
 * Fade-in helpers: a float Animatable starting at 0 feeds a graphicsLayer alpha, and
 * animateToVisible springs it up to 1.
 */
package com.renmero.mobile.android.core.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

/**
 * Makes a new instance on every call; unlike rememberAnimatable it is not kept across
 * recompositions.
 */
fun createAlphaAnimatable(): Animatable<Float, AnimationVector1D> {
    return Animatable(0f)
}

@Composable
fun rememberAnimatable(initialValue: Float = 0f): Animatable<Float, AnimationVector1D> {
    return remember { Animatable(initialValue) }
}

/**
 * Reading the value inside the layer block lets alpha updates reach the layer without recomposing
 * the caller.
 */
fun Modifier.animatedAlpha(animatable: Animatable<Float, AnimationVector1D>): Modifier =
    graphicsLayer { alpha = animatable.value }

suspend fun Animatable<Float, AnimationVector1D>.animateToVisible() {
    animateTo(
        1f,
        spring(stiffness = 400f),
    )
}
