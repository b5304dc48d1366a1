/*
 * Holds the results screen's state as an immutable value: each with function returns a changed
 * copy, and the state property derives what the screen shows from it. A new sort, filter or
 * category clears the results and sets loading. Each page found then either replaces the results
 * or is appended to the last cluster, depending on its page index. Favourite, regular and list
 * updates reach the products of every cluster, and the alternatives state tracks the one product
 * whose alternatives are loading or shown.
 */
package com.renmero.mobile.android.feature.search.results.ui

import com.renmero.mobile.android.core.common.domain.model.FilterCategory
import com.renmero.mobile.android.core.common.domain.model.FilterGroup
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlock
import com.renmero.mobile.android.core.common.domain.model.favorites.FavoriteUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.regulars.RegularUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ListUpdateEvent
import com.renmero.mobile.android.core.common.ui.ProductAlternativesViewState
import com.renmero.mobile.android.feature.search.entry.model.SearchSuggestionsResult
import com.renmero.mobile.android.feature.search.results.domain.model.SearchResult
import com.renmero.mobile.android.lib.advertisement.domain.model.AdvertisingBanners
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.ui.model.AlternativesViewState
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.product.ui.model.ProductItemWithId
import com.renmero.mobile.android.lib.product.ui.model.applyFavoriteUpdate
import com.renmero.mobile.android.lib.product.ui.model.applyListUpdate
import com.renmero.mobile.android.lib.product.ui.model.applyRegularUpdate

/**
 * The search results screen: the pages found so far, the sort, filters and category chosen, the banners,
 * communications block and suggestions shown with them, whether quick add is offered, the alternatives shown and any
 * error. [state] says what the screen shows.
 */
data class SearchState(
    val isLoading: Boolean = false,
    val isLoaderOpaque: Boolean = false,
    val productUIConfigs: ProductUIConfigs,
    val searchResult: SearchResult? = null,
    val error: Throwable? = null,
    val sortOptionId: String? = null,
    val filters: List<FilterGroup>? = null,
    val filterCategory: FilterCategory? = null,
    val isQuickAddEnabled: Boolean = false,
    val searchSuggestionsResult: SearchSuggestionsResult? = null,
    val refinedSuggestionsResult: SearchSuggestionsResult? = null,
    val communicationsBlock: CommunicationsBlock? = null,
    val advertisingBanners: AdvertisingBanners? = null,
    val horizontalBannerState: HorizontalBannerState? = null,
    val alternativesViewState: AlternativesViewState = AlternativesViewState(),
) {

    /** The ids of the products found, in list order. */
    val productIds: List<ProductId>
        get() = searchResult?.clusters.orEmpty().flatMap { it.products }.mapIndexed { index, product ->
            ProductId(product.retailerProductReference, index)
        }

    /**
     * The cases are checked in order and the first match decides: loading with nothing found, then
     * error, then an empty result with filters, then an empty one without, and otherwise the
     * products.
     */
    val state: State
        get() {
            val result = searchResult
            return when {
                // Full-screen loading appears only while nothing has been found yet; loading a
                // further page keeps the existing result, so the list stays on screen.
                isLoading && result == null -> State.FullScreenLoading(isLoaderOpaque)
                // With no result and no loading, the screen shows the stored error, or a fallback
                // IllegalStateException when none was recorded.
                result == null -> State.FullScreenError(error ?: IllegalStateException("No search result"))
                // Checking selected filters before the plain empty case means filters alone decide
                // between the two: zero products with one selected filter gives
                // EmptyFilteredResult.
                result.clusters.all { it.products.isEmpty() } &&
                    filters.orEmpty().any { group -> group.filters.any { it.isSelected } } ->
                    State.SuccessfulResult.EmptyFilteredResult(result, advertisingBanners, communicationsBlock)
                // Only the unfiltered empty result carries the refined suggestions, as an empty
                // list when none were loaded.
                result.clusters.all { it.products.isEmpty() } -> State.SuccessfulResult.EmptyResult(
                    searchResult = result,
                    adBanners = advertisingBanners,
                    refinedSearchSuggestions = refinedSuggestionsResult?.suggestions.orEmpty(),
                    communicationsBlock = communicationsBlock,
                )
                else -> State.SuccessfulResult.SearchResultWithProducts(
                    searchResult = result,
                    adBanners = advertisingBanners,
                    horizontalBannerState = horizontalBannerState,
                    productIds = productIds,
                    quickAddEnabled = isQuickAddEnabled,
                    alternativesViewState = alternativesViewState,
                    productUIConfigs = productUIConfigs,
                    error = error,
                    searchSuggestionsResult = searchSuggestionsResult,
                    communicationsBlock = communicationsBlock,
                )
            }
        }

    /** A search from the first page with this sort, these filters and this category: the pages found are dropped. */
    fun withSearchParameters(
        sortOptionId: String?,
        filters: List<FilterGroup>?,
        filterCategory: FilterCategory?,
        isLoaderOpaque: Boolean,
    ) = copy(
        isLoading = true,
        isLoaderOpaque = isLoaderOpaque,
        sortOptionId = sortOptionId ?: this.sortOptionId,
        filters = filters ?: this.filters,
        filterCategory = filterCategory ?: this.filterCategory,
        searchResult = null,
        error = null,
        alternativesViewState = AlternativesViewState(),
    )

    /**
     * A page found: the first page replaces the results, a later one adds its products to the last cluster. The
     * filters become those the page offers, with the chosen ones selected.
     */
    fun withSearchResult(
        result: SearchResult,
        isEligibleForQuickAdd: Boolean,
        refinedSuggestions: SearchSuggestionsResult?,
    ): SearchState {
        val previous = searchResult
        // Products are appended only when the page index has grown. With results at page 0, a
        // result at page 1 adds all its products to the last cluster, while a result at page 0
        // again replaces everything. The total count and pagination always come from the new
        // result.
        val merged = if (previous != null && result.paginationState.pageIndex > previous.paginationState.pageIndex) {
            result.copy(clusters = previous.clusters.dropLast(1) + previous.clusters.last().let { last ->
                last.copy(products = last.products + result.clusters.flatMap { it.products })
            })
        } else {
            result
        }
        // The filters become the new page's filter groups, or stay as they were when the page
        // offers none; loading ends and any earlier error is cleared.
        return copy(
            isLoading = false,
            searchResult = merged,
            filters = merged.filterGroups.ifEmpty { filters },
            isQuickAddEnabled = isEligibleForQuickAdd,
            refinedSuggestionsResult = refinedSuggestions,
            error = null,
        )
    }

    /**
     * The results found so far are kept, so an error on a later page reaches the screen through
     * SearchResultWithProducts rather than as a full-screen error.
     */
    fun withError(error: Throwable) = copy(isLoading = false, error = error)

    /** Back to the top of the list: the results are shown again from their first row. */
    fun withScrollPositionReset() = copy()

    fun withCommunicationsBlock(communicationsBlock: CommunicationsBlock?) = copy(communicationsBlock = communicationsBlock)

    fun withProductUIConfigs(productUIConfigs: ProductUIConfigs) = copy(productUIConfigs = productUIConfigs)

    /**
     * Favourite, regular and list updates all go through withProducts, so each reaches every
     * cluster.
     */
    fun withFavoriteUpdate(event: FavoriteUpdateEvent) = withProducts { applyFavoriteUpdate(it, event) }

    fun withRegularUpdate(event: RegularUpdateEvent) = withProducts { applyRegularUpdate(it, event) }

    fun withListUpdate(event: ListUpdateEvent) = withProducts { applyListUpdate(it, event) }

    /**
     * Marks which product's alternatives are being fetched, in a view state that is not yet
     * displaying them.
     */
    fun withAlternativesLoading(productId: ProductId) = copy(
        alternativesViewState = AlternativesViewState(productId, ProductAlternativesViewState.NOT_DISPLAYING_ALTERNATIVES),
    )

    /**
     * The alternatives are cleared only when the failing product is the one tracked, or none is
     * tracked; an error for any other product returns this state unchanged. The check reads this
     * state's alternatives, not the copy's.
     */
    fun withAlternativesError(productId: ProductId) = copy(alternativesViewState = AlternativesViewState()).takeIf {
        alternativesViewState.parent == productId || alternativesViewState.parent == null
    } ?: this

    /**
     * Shown alternatives replace any tracked earlier and are built with the current product UI
     * configs.
     */
    fun withAlternatives(alternatives: List<ProductItemWithId>, productId: ProductId) = copy(
        alternativesViewState = AlternativesViewState.shown(productId, alternatives, productUIConfigs),
    )

    fun withoutAlternatives() = copy(alternativesViewState = AlternativesViewState())

    /**
     * An update returning null leaves that cluster's products as they were; with no result yet,
     * the state is returned unchanged.
     */
    private fun withProducts(update: (List<ProductItem>) -> List<ProductItem>?) = searchResult?.let { result ->
        copy(
            searchResult = result.copy(
                clusters = result.clusters.map { it.copy(products = update(it.products) ?: it.products) },
            ),
        )
    } ?: this

    /**
     * What the screen shows, as derived by state: a full-screen loader, a full-screen error, or
     * one of the successful results.
     */
    sealed class State {
        data class FullScreenLoading(val isLoaderOpaque: Boolean) : State()

        data class FullScreenError(val error: Throwable) : State()

        sealed class SuccessfulResult : State() {
            /**
             * Every successful result holds the search result, banners and communications block,
             * so the header and term can be read without knowing which case applies.
             */
            abstract val searchResult: SearchResult
            abstract val adBanners: AdvertisingBanners?
            abstract val communicationsBlock: CommunicationsBlock?

            val searchTerm: String get() = searchResult.searchTerms.term

            /**
             * Results with products carry everything the list needs, including an error that
             * happened after results were shown.
             */
            data class SearchResultWithProducts(
                override val searchResult: SearchResult,
                override val adBanners: AdvertisingBanners?,
                val horizontalBannerState: HorizontalBannerState?,
                val productIds: List<ProductId>,
                val quickAddEnabled: Boolean,
                val alternativesViewState: AlternativesViewState,
                val productUIConfigs: ProductUIConfigs,
                val error: Throwable?,
                val searchSuggestionsResult: SearchSuggestionsResult?,
                override val communicationsBlock: CommunicationsBlock? = null,
            ) : SuccessfulResult()

            data class EmptyFilteredResult(
                override val searchResult: SearchResult,
                override val adBanners: AdvertisingBanners?,
                override val communicationsBlock: CommunicationsBlock? = null,
            ) : SuccessfulResult()

            data class EmptyResult(
                override val searchResult: SearchResult,
                override val adBanners: AdvertisingBanners?,
                val refinedSearchSuggestions: List<String>,
                override val communicationsBlock: CommunicationsBlock? = null,
            ) : SuccessfulResult() {
                /**
                 * The refined search UI is shown only when at least one refined suggestion was
                 * loaded.
                 */
                val showRefinedSearchUI: Boolean get() = refinedSearchSuggestions.isNotEmpty()
            }
        }
    }
}
