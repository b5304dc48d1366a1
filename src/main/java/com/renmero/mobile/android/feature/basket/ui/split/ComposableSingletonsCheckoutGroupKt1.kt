/*
 * Holds one shared composable lambda that draws a full-width Spacer, with its height taken from
 * SaltTheme.spacing.spacingQ0, as BoxScope content inside an item card.
 */
package com.renmero.mobile.android.feature.basket.ui.split

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.core.ui.SaltTheme

/**
 * As an object, it builds renderItemCardSpacer once and returns that same lambda on every read.
 */
internal object ComposableSingletonsCheckoutGroupKt1 {
    /**
     * A full-width empty spacer inside an item card.
     */
    val renderItemCardSpacer: @Composable BoxScope.() -> Unit = {
        Spacer(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(SaltTheme.spacing.spacingQ0),
        )
    }
}
