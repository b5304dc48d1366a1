/*
 * Holds one shared instance of each slot screen lambda, so every access returns the same object
 * rather than a new lambda.
 */
package com.renmero.mobile.android.feature.slot.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object BookSlotContentSingletons {
    /**
     * These first three need a LazyItemScope receiver, so they can run only as lazy list items.
     */
    public val fillWidthSpacer: @Composable LazyItemScope.() -> Unit = FillWidthSpacerLambda

    public val loading: @Composable LazyItemScope.() -> Unit = LoadingLambda

    public val heightSpacer: @Composable LazyItemScope.() -> Unit = HeightSpacerLambda

    public val bookSlotContent: @Composable () -> Unit = BookSlotContentLambda

    public val bookSlotErrorContent: @Composable () -> Unit = BookSlotErrorContentLambda
}
