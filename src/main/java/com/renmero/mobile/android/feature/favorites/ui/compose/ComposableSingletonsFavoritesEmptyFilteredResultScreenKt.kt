package com.renmero.mobile.android.feature.favorites.ui.compose

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import com.renmero.mobile.android.feature.favorites.ui.FavoritesProductsState
import com.renmero.mobile.android.lib.advertisement.domain.model.AdvertisingBanners
import com.renmero.mobile.android.lib.filters.ui.SortAndFilterCallbacks
import com.renmero.mobile.android.lib.filters.ui.SortAndFilterState

/**
 * Holds fixed composable lambdas. Each is created once with the object and shared by every caller.
 */
@Suppress("UndocumentedPublicClass")
object ComposableSingletonsFavoritesEmptyFilteredResultScreenKt {
    /**
     * Shows FavoritesContent in the empty filtered result state, promotions only off. With no
     * banners, only the empty filter message and the sort and filter row have content to draw.
     */
    val emptyFilteredResultLambda: @Composable () -> Unit = {
        FavoritesContent(
            FavoritesProductsState.State.SuccessfulResult.EmptyFilteredResult(
                sortAndFilterState = SortAndFilterState(true),
                query = FavoritesProductsState.Query(promotionsOnly = false),
                advertisingBanners = AdvertisingBanners(randomize = false, banners = emptyList()),
            ),
            {},
            {},
            rememberLazyListState(),
            // The remaining callback keeps the interface's default behaviour
            object : SortAndFilterCallbacks {
                // The sort, filter and reset handlers do nothing, so tapping them leaves the state
                // unchanged.
                override fun onSortClick() {}

                override fun onFilterClick() {}

                override fun onResetClick() {}
            },
            {},
            {},
            {},
        )
    }
}
