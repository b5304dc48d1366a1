/*
 * Exposes one composable lambda that delegates to renderContent, showing the sort sheet with fixed
 * sample options.
 */
package com.renmero.mobile.android.feature.filters.ui.sort

import androidx.compose.runtime.Composable

internal object ComposableSingletonsSortBottomSheetScreen {
    @JvmField
    val sortBottomSheetContent: @Composable () -> Unit = {
        ComposableSingletonsSortBottomSheetScreen1.renderContent()
    }
}
