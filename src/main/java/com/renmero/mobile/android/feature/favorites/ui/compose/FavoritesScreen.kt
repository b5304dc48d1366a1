/*
 * Shows the favorites list. FavoritesScreen collects the view model's state flow and passes the
 * inner state, plus callbacks that forward to the model, into FavoritesContent. FavoritesContent
 * measures the available width to work out a column count. It then picks a full-screen error,
 * loading, empty, empty-filtered or product-grid layout based on the subtype of the state. The
 * view model itself is passed in as the SortAndFilterCallbacks implementation.
 */
package com.renmero.mobile.android.feature.favorites.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.renmero.mobile.android.core.ui.AnnouncingLoadingScreen
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorScreen
import com.renmero.mobile.android.core.ui.utils.calculateColumns
import com.renmero.mobile.android.feature.favorites.R
import com.renmero.mobile.android.feature.favorites.ui.FavoritesProductsState
import com.renmero.mobile.android.feature.favorites.ui.FavoritesViewModel
import com.renmero.mobile.android.lib.filters.ui.SortAndFilterCallbacks

@Composable
fun FavoritesScreen(
    model: FavoritesViewModel = viewModel(),
    resolveFragment: () -> Unit
) {
    SaltTheme {
        // The list state is remembered here, above the state switch, so scroll position is kept
        // when the content toggles between loading and results.
        val lazyListState = rememberLazyListState()
        // Collection pauses while the lifecycle is below STARTED; each new emission recomposes
        // through the delegate, and only the nested state.state is handed down.
        val state by model.state.collectAsStateWithLifecycle()
        // Each lambda only forwards to one model method, keeping FavoritesContent free of the view
        // model so it can be driven with plain values.
        FavoritesContent(
            state = state.state,
            onRetry = { model.reloadFavorites() },
            onEmptyResultAction = { model.onBrowseCategoriesClicked() },
            lazyListState = lazyListState,
            sortAndFilterCallbacks = model,
            promotionOnlyFilterToggle = { model.onPromotionsOnlyChecked(it) },
            onLoadMore = { model.loadNextPage() },
            onPharmacyBadgeClick = { model.onPharmacyBadgeClicked() }
        )
    }
}

@Composable
internal fun FavoritesContent(
    state: FavoritesProductsState.State,
    onRetry: () -> Unit,
    onEmptyResultAction: () -> Unit,
    lazyListState: LazyListState,
    sortAndFilterCallbacks: SortAndFilterCallbacks,
    promotionOnlyFilterToggle: (Boolean) -> Unit,
    onLoadMore: () -> Unit,
    onPharmacyBadgeClick: () -> Unit
) {
    // BoxWithConstraints exposes maxWidth, which the column calculation below depends on.
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        val itemMinWidth = dimensionResource(R.dimen.favorites_product_min_width)
        val horizontalPadding = dimensionResource(R.dimen.favorites_horizontal_padding)
        val verticalPadding = SaltTheme.spacing.spacingS0()
        val contentPadding = PaddingValues(horizontalPadding, verticalPadding)
        val verticalGap = SaltTheme.spacing.spacingQ0()
        // The same spacing value is used for both arrangements, so row and column gaps stay equal.
        val horizontalArrangement = Arrangement.spacedBy(verticalGap)
        val verticalArrangement = Arrangement.spacedBy(verticalGap)
        val density = LocalDensity.current
        // Number of product columns that fit into the available width
        val columnCount by remember(maxWidth, density) {
            // The result is recomputed only when maxWidth or density changes, for example after
            // rotation; otherwise the cached count is reused.
            derivedStateOf {
                calculateColumns(density, itemMinWidth, maxWidth, contentPadding, horizontalArrangement)
            }
        }
        // Only the empty-filtered and product branches use columnCount; the other branches fill
        // the box without a grid.
        when (state) {
            is FavoritesProductsState.State.FullScreenError -> {
                FavoritesErrorScreen(onRetry, state.error)
            }

            is FavoritesProductsState.State.FullScreenLoading -> {
                // A dimmed loading state draws the spinner at 0.8 alpha instead of full opacity;
                // the test tag lets UI tests find this branch.
                AnnouncingLoadingScreen(modifier = Modifier.fillMaxSize().alpha(if (state.isDimmed) 0.8f else 1f)
                    .testTag("favorites_loading")
                )
            }

            is FavoritesProductsState.State.SuccessfulResult.EmptyResult -> {
                // The button calls onEmptyResultAction, which FavoritesScreen routes to
                // onBrowseCategoriesClicked.
                EmptyOrErrorScreen(
                    modifier = Modifier.testTag("favorites_empty"),
                    icon = R.drawable.favorites_empty,
                    title = stringResource(R.string.favorites_empty_header),
                    content = stringResource(R.string.favorites_empty_explanation),
                    buttonText = stringResource(R.string.l),
                    onButtonClick = onEmptyResultAction
                )
            }

            is FavoritesProductsState.State.SuccessfulResult.EmptyFilteredResult -> {
                // Receives the current sort/filter state, the promotions-only flag taken from the
                // query, the grid layout values and the filter callbacks.
                FavoritesEmptyFilteredResultScreen(
                    state.sortAndFilterState,
                    state.query.promotionsOnly,
                    columnCount,
                    verticalArrangement,
                    horizontalArrangement,
                    contentPadding,
                    sortAndFilterCallbacks,
                    promotionOnlyFilterToggle
                )
            }

            is FavoritesProductsState.State.SuccessfulResult.CategoryWithProducts -> {
                // The product grid also gets onRetry and onLoadMore, so paging and retries on
                // later pages are handled inside the grid rather than by a full-screen state.
                FavoritesSuccessContent(
                    state,
                    lazyListState,
                    columnCount,
                    contentPadding,
                    horizontalArrangement,
                    verticalArrangement,
                    sortAndFilterCallbacks,
                    promotionOnlyFilterToggle,
                    onRetry,
                    onLoadMore,
                    onPharmacyBadgeClick
                )
            }
        }
    }
}
