/*
 * Wraps a composable in a white box with the theme's spacingS0 padding, aligned top-start, for
 * preview rendering.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.renmero.mobile.android.core.ui.SaltTheme

private class ProductCardRightSidePreviewContent {

    /**
     * Must be assigned before renderContent runs; reading an unassigned lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var content: @Composable () -> Unit

    @Composable
    fun renderContent() {
        Box(
            modifier = Modifier
                .background(Color.White)
                .padding(SaltTheme.spacing.spacingS0),
            contentAlignment = Alignment.TopStart
        ) {
            // Runs the assigned content inside the padded white box.
            content()
        }
    }
}
