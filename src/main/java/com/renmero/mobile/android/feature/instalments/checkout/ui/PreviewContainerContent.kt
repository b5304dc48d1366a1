package com.renmero.mobile.android.feature.instalments.checkout.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.renmero.mobile.android.core.ui.SaltTheme

/**
 * Container that wraps preview composables in a [Box] with white background
 * and padding on all sides.
 *
 * @property content Composable rendered inside the container.
 */
internal class PreviewContainerContent {

    /**
     * Must be set before composeContainer runs; accessing an unset lateinit throws.
     */
    lateinit var content: @Composable (() -> Unit)

    @Composable
    fun composeContainer() {
        // Background is applied before padding, so the white fill also covers the padded border
        // around the content.
        Box(
            modifier = Modifier
                .background(Color.White)
                .padding(all = SaltTheme.spacing.spacingS0),
        ) {
            content()
        }
    }
}
