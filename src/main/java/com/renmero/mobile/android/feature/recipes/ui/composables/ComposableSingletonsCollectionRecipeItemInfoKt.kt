/*
 * Holds one stored composable lambda that draws the info row with fixed sample values: a
 * twenty-minute time label and its longer description.
 */
package com.renmero.mobile.android.feature.recipes.ui.composables

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.feature.recipes.R

internal object ComposableSingletonsCollectionRecipeItemInfoKt {
    internal val collectionRecipeItemInfoLambda: @Composable () -> Unit = {
        collectionRecipeItemInfo("20 mins", R.drawable.m, "Total time 20 mins")
    }
}
