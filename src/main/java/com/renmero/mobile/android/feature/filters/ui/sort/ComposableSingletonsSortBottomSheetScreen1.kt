/*
 * Renders SortBottomSheetScreen with three hard-coded options, the second marked selected, and
 * passes handlers that ignore the chosen option and the dismissal.
 */
package com.renmero.mobile.android.feature.filters.ui.sort

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.common.domain.SortOption

internal object ComposableSingletonsSortBottomSheetScreen1 {

    @Composable
    fun renderContent() {
        SortBottomSheetScreen(
            sortOptions = listOf(
                SortOption("1", "Option 1", false),
                SortOption("2", "Option 2", true),
                SortOption("3", "Option 3", false),
            ),
            onResult = ::onOptionClick,
            onDismiss = ::onDismiss,
        )
    }

    /**
     * Both handlers have empty bodies, so a selection or dismissal here changes no state.
     */
    private fun onOptionClick(
        it: SortOption,
    ) {
    }

    private fun onDismiss() {
    }
}
