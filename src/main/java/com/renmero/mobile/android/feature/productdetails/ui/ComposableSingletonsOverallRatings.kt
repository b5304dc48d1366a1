/*
 * Four composable lambdas call OverallRatings with different Float and Int pairs: a fractional
 * value with a small count, both zero, a large count, and 5.0f with 5.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import androidx.compose.runtime.Composable

internal val ratingsLambda1: @Composable () -> Unit = {
    OverallRatings(3.6f, 100)
}
internal val ratingsLambda2: @Composable () -> Unit = {
    OverallRatings(0.0f, 0)
}
internal val ratingsLambda3: @Composable () -> Unit = {
    OverallRatings(2.3f, 5000)
}
internal val ratingsLambda4: @Composable () -> Unit = {
    OverallRatings(5.0f, 5)
}
