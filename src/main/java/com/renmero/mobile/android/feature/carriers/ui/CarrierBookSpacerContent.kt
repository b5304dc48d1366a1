/*
 * Renders one blank row of fixed height across the full width, for use inside a lazy list.
 */
package com.renmero.mobile.android.feature.carriers.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.core.ui.SaltTheme

/**
 * Full-width spacer lazy list item whose height comes from the theme spacing.
 */
internal object CarrierBookSpacerContent {
    /**
     * As an extension on LazyItemScope, it can only be called from a lazy list item block, and it
     * takes no modifier from the caller.
     */
    @Composable
    fun LazyItemScope.renderSpacer() {
        // The height is read from the theme during composition, so changing spacingQ0 resizes
        // every gap drawn here.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(SaltTheme.spacing.spacingQ0),
        )
    }
}
