/*
 * Three composable lambdas call ratingsBreakdown with a five-bucket histogram and a total. In each
 * case the total equals the sum of the buckets: 3+1+0+4+2 = 10, all zeros with 0, and
 * 10+200+400+5000+2000 = 7610.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import androidx.compose.runtime.Composable

@Suppress("ModifierNotUsedAtRoot", "MagicNumber")
internal val breakdownLambda1: @Composable () -> Unit = {
    ratingsBreakdown(
        ratingHistogram = mapOf(1 to 3, 2 to 1, 3 to 0, 4 to 4, 5 to 2),
        total = 10,
    )
}
internal val breakdownLambda2: @Composable () -> Unit = {
    ratingsBreakdown(
        ratingHistogram = mapOf(1 to 0, 2 to 0, 3 to 0, 4 to 0, 5 to 0),
        total = 0,
    )
}
internal val breakdownLambda3: @Composable () -> Unit = {
    ratingsBreakdown(
        ratingHistogram = mapOf(1 to 10, 2 to 200, 3 to 400, 4 to 5000, 5 to 2000),
        total = 7610,
    )
}
