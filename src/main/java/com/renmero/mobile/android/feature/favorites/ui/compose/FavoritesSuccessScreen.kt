/*
 * Renders a successful favorites result as a single LazyColumn. The column holds the sort/filter
 * header items, then the product grid with in-grid banners, then at most one trailing item. The
 * selected sort id and both banner lists are derived inside remember blocks keyed on the state
 * fields they read, so they are rebuilt only when those fields change. The trailing item is chosen
 * by priority: an error screen, otherwise a load-more item while more pages exist, otherwise a
 * footer if the resource flag enables it.
 */
package com.renmero.mobile.android.feature.favorites.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.booleanResource
import com.renmero.mobile.android.feature.favorites.R
import com.renmero.mobile.android.feature.favorites.ui.FavoritesProductsState
import com.renmero.mobile.android.lib.advertisement.util.toStaticBanners
import com.renmero.mobile.android.lib.advertisement.util.withInGridBanners
import com.renmero.mobile.android.lib.filters.ui.SortAndFilterCallbacks

@Composable
fun FavoritesSuccessContent(
    state: FavoritesProductsState.State.SuccessfulResult.CategoryWithProducts,
    lazyListState: LazyListState,
    columns: Int,
    contentPadding: PaddingValues,
    horizontalArrangement: Arrangement.Horizontal,
    verticalArrangement: Arrangement.Vertical,
    sortAndFilterCallbacks: SortAndFilterCallbacks,
    promotionOnlyFilterToggle: (Boolean) -> Unit,
    onRetry: () -> Unit,
    onLoadMore: () -> Unit,
    onPharmacyBadgeClick: () -> Unit,
) {
    // Recomputed only when the sort options list changes, and null when no option is marked
    // selected.
    val selectedSortId by remember(state.page.sortOptions) { derivedStateOf { findSelectedSortId(state) } }
    val staticBanners by remember(state.advertisingBanners) { derivedStateOf { getStaticBanners(state) } }
    // Keyed on the derived static banners, so the in-grid list is rebuilt only when that list
    // changes.
    val inGridBanners by remember(staticBanners) { derivedStateOf { staticBanners.withInGridBanners() } }
    // Footer visibility comes from a boolean resource, so it can differ by resource qualifiers
    // rather than by state.
    val showFooter = booleanResource(R.bool.show_favorites_footer)

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(rememberNestedScrollInteropConnection()),
        state = lazyListState,
        contentPadding = contentPadding,
        verticalArrangement = verticalArrangement,
    ) {
        addSortAndFilterItems(
            isPromotionsOnly = state.page.isPromotionsOnly,
            sortAndFilterState = state.sortAndFilter,
            columns = columns,
            onPromotionsOnlyToggle = promotionOnlyFilterToggle,
            sortAndFilterCallbacks = sortAndFilterCallbacks,
            horizontalArrangement = horizontalArrangement,
        )

        addFavoritesProductGrid(
            state = state,
            columns = columns,
            selectedSortId = selectedSortId,
            sortAndFilterCallbacks = sortAndFilterCallbacks,
            inGridBanners = inGridBanners,
            horizontalArrangement = horizontalArrangement,
        )

        // Only the first matching branch runs, so an error hides both the load-more item and the
        // footer. The footer appears only when there is no error and no next page.
        when {
            state.error != null -> {
                addErrorScreen(
                    error = state.error,
                    onRetry = onRetry,
                )
            }

            state.page.pagination.hasNextPage -> {
                loadMoreItem(
                    key = "loading-${state.sortAndFilter}-${state.page.pagination}",
                    onLoadMore = onLoadMore,
                )
            }

            showFooter -> {
                addFooter(
                    onPharmacyBadgeClick = onPharmacyBadgeClick,
                )
            }
        }
    }
}

private fun findSelectedSortId(state: FavoritesProductsState.State.SuccessfulResult.CategoryWithProducts): String? {
    // Takes the first option flagged selected and returns null if none is.
    return state.page.sortOptions.find { it.selected }?.sortOptionId
}

private fun getStaticBanners(state: FavoritesProductsState.State.SuccessfulResult.CategoryWithProducts) =
    (state.advertisingBanners?.banners ?: emptyList()).toStaticBanners()
