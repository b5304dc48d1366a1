/*
 * Holds a composable lambda that draws SortAndFilterRow with a fixed SortAndFilterState, callbacks
 * that do nothing and an Arrangement.spacedBy of 16 dp.
 */
package com.renmero.mobile.android.feature.favorites.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.lib.filters.ui.SortAndFilterCallbacks
import com.renmero.mobile.android.lib.filters.ui.SortAndFilterState

@Suppress("UndocumentedPublicClass")
object ComposableSingletonsFavoritesSortAndFilterKt {
    /**
     * Every argument is positional, so their order must match SortAndFilterRow's parameter order;
     * false, the empty lambda and 3 are passed as they stand.
     */
    val sortAndFilterLambda: @Composable () -> Unit = {
        SortAndFilterRow(
            SortAndFilterState(true),
            // The remaining callback keeps the interface's default behaviour
            object : SortAndFilterCallbacks {
                // Each override is empty, so sort, filter and reset taps have no effect here.
                override fun onSortClick() {}

                override fun onFilterClick() {}

                override fun onResetClick() {}
            },
            false,
            {},
            3,
            Arrangement.spacedBy(space = 16.dp),
        )
    }
}
