/*
 * Immutable state of one category's listing, changed only through its with and clear copies. The
 * state getter derives, from those fields, which of the loading, error and result screens to show.
 * withLoading resets for a load from the first page, and withCategoryData merges each page that
 * arrives. Favourite, regular and list updates rewrite the loaded products. The alternatives
 * functions track which single product's alternatives are loading or shown.
 */
package com.renmero.mobile.android.feature.browse.ui.items

import com.renmero.mobile.android.core.common.domain.model.FilterGroup
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.browse.CategoryData
import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlock
import com.renmero.mobile.android.core.common.domain.model.favorites.FavoriteUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.regulars.RegularUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ListUpdateEvent
import com.renmero.mobile.android.core.common.ui.ProductAlternativesViewState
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
 * The product listing of one category: the products loaded so far, the sort and filters chosen, the banners and
 * communications block shown with them, whether quick add is offered, the alternatives shown and any error. [state]
 * says what the screen shows.
 */
data class BrowseItemsProductsState(
    val isLoading: Boolean = false,
    val isLoaderOpaque: Boolean = false,
    val isCategoryEventsPageEnabled: Boolean = false,
    val isShopInShopEnabled: Boolean = false,
    val productUIConfigs: ProductUIConfigs? = null,
    val isPromotions: Boolean = false,
    val sortOptionId: String? = null,
    val filters: List<FilterGroup>? = null,
    val categoryData: CategoryData? = null,
    val isEligibleForQuickAdd: Boolean = false,
    val error: Throwable? = null,
    val advertisingBanners: AdvertisingBanners? = null,
    val horizontalBannerState: HorizontalBannerState? = null,
    val communicationsBlock: CommunicationsBlock? = null,
    val alternativesViewState: AlternativesViewState = AlternativesViewState(),
) {

    /** The ids of the products loaded, in list order. */
    val productIds: List<ProductId>
        get() = categoryData?.products.orEmpty().mapIndexed { index, product ->
            ProductId(product.retailerProductReference, index)
        }

    /**
     * Recomputed on every read. The order of the checks decides the result.
     */
    val state: State
        get() {
            // Copied into a local so the branches below can smart-cast it.
            val data = categoryData
            return when {
                // Example: loading with pageIndex 0 is not full-screen, so the list already shown
                // stays up while the next page loads.
                isLoading && (data == null || data.paginationState.pageIndex < 0) -> State.FullScreenLoading(isLoaderOpaque)
                // Also covers the default state: not loading with no data is shown as an error.
                data == null -> State.FullScreenError
                // An error with products still present goes to CategoryWithData, which carries the
                // error instead.
                data.products.isEmpty() && error != null -> State.FullScreenError
                // A selected filter with no products gives EmptyFilteredResult, the only empty
                // result that carries the communications block.
                data.products.isEmpty() && filters.orEmpty().any { group -> group.filters.any { it.isSelected } } ->
                    State.SuccessfulResult.EmptyFilteredResult(data, communicationsBlock, advertisingBanners)
                // Empty with nothing selected, the result carries the banners but not the
                // communications block.
                data.products.isEmpty() -> State.SuccessfulResult.EmptyResult(data, advertisingBanners)
                else -> State.SuccessfulResult.CategoryWithData(
                    categoryData = data,
                    error = error,
                    isEligibleForQuickAdd = isEligibleForQuickAdd,
                    advertisingBanners = advertisingBanners,
                    horizontalBannerState = horizontalBannerState,
                    alternativesViewState = alternativesViewState,
                    productIds = productIds,
                    isPromotions = isPromotions,
                    communicationsBlock = communicationsBlock,
                    productUIConfigs = productUIConfigs,
                )
            }
        }

    /** A load from the first page with this sort and these filters: the products loaded so far are dropped. */
    fun withLoading(
        sortOptionId: String?,
        filters: List<FilterGroup>?,
        isPromotions: Boolean,
        isLoaderOpaque: Boolean,
        productUIConfigs: ProductUIConfigs?,
    ) = copy(
        isLoading = true,
        isLoaderOpaque = isLoaderOpaque,
        sortOptionId = sortOptionId,
        filters = filters,
        isPromotions = isPromotions,
        productUIConfigs = productUIConfigs,
        categoryData = null,
        error = null,
        alternativesViewState = AlternativesViewState(),
    )

    /**
     * A page loaded: the first page replaces the list, a later one is added to its end. The filters become those the
     * page offers, with the chosen ones selected.
     */
    fun withCategoryData(
        page: CategoryData,
        isEligibleForQuickAdd: Boolean,
        alternativesFor: (List<ProductId>) -> AlternativesViewState,
    ): BrowseItemsProductsState {
        val previous = categoryData
        // Only a higher page index is appended. Example: 20 products at page 1 plus 10 at page 2
        // gives 30. A page 0 after page 1 replaces the list.
        val merged = if (previous != null && page.paginationState.pageIndex > previous.paginationState.pageIndex) {
            page.copy(products = previous.products + page.products)
        } else {
            page
        }
        // When the page offers no filter groups, the filters already held are kept.
        val updated = copy(
            isLoading = false,
            categoryData = merged,
            filters = merged.filterGroups.ifEmpty { filters },
            isEligibleForQuickAdd = isEligibleForQuickAdd,
            error = null,
        )
        // Recomputed from the merged ids, which are position-based ProductIds, so it has to follow
        // the copy.
        return updated.copy(alternativesViewState = alternativesFor(updated.productIds))
    }

    fun withQuickAddEligibility(isEligibleForQuickAdd: Boolean) = copy(isEligibleForQuickAdd = isEligibleForQuickAdd)

    /**
     * categoryData is kept, so products already loaded stay listed alongside the error.
     */
    fun withError(error: Throwable) = copy(isLoading = false, error = error)

    fun clearError() = copy(error = null)

    fun withFavoriteUpdate(event: FavoriteUpdateEvent) = withProducts { applyFavoriteUpdate(it, event) }

    fun withRegularUpdate(event: RegularUpdateEvent) = withProducts { applyRegularUpdate(it, event) }

    fun withListUpdate(event: ListUpdateEvent) = withProducts { applyListUpdate(it, event) }

    /**
     * Records which product is waiting for alternatives, in the NOT_DISPLAYING_ALTERNATIVES state.
     */
    fun withAlternativesLoading(productId: ProductId) = copy(
        alternativesViewState = AlternativesViewState(productId, ProductAlternativesViewState.NOT_DISPLAYING_ALTERNATIVES),
    )

    /**
     * Resets only when the failing product is the current parent, or when there is none. Otherwise
     * a late error for another product leaves the shown alternatives untouched.
     */
    fun withAlternativesError(productId: ProductId) = copy(alternativesViewState = AlternativesViewState()).takeIf {
        alternativesViewState.parent == productId || alternativesViewState.parent == null
    } ?: this

    fun withAlternatives(alternatives: List<ProductItemWithId>, productId: ProductId) = copy(
        alternativesViewState = AlternativesViewState.shown(productId, alternatives, productUIConfigs),
    )

    fun clearAlternatives() = copy(alternativesViewState = AlternativesViewState())

    /**
     * Does nothing when no data is loaded. An update that returns null keeps the current products.
     */
    private fun withProducts(update: (List<ProductItem>) -> List<ProductItem>?) =
        categoryData?.let { data -> copy(categoryData = data.copy(products = update(data.products) ?: data.products)) } ?: this

    sealed class State {
        data class FullScreenLoading(val isLoaderOpaque: Boolean) : State()

        data object FullScreenError : State()

        /**
         * Every successful result carries non-null category data.
         */
        sealed class SuccessfulResult : State() {
            abstract val categoryData: CategoryData

            data class CategoryWithData(
                override val categoryData: CategoryData,
                val error: Throwable?,
                val isEligibleForQuickAdd: Boolean,
                val advertisingBanners: AdvertisingBanners?,
                val horizontalBannerState: HorizontalBannerState?,
                val alternativesViewState: AlternativesViewState,
                val productIds: List<ProductId>,
                val isPromotions: Boolean,
                val communicationsBlock: CommunicationsBlock?,
                val productUIConfigs: ProductUIConfigs?,
            ) : SuccessfulResult()

            data class EmptyFilteredResult(
                override val categoryData: CategoryData,
                val communicationsBlock: CommunicationsBlock?,
                val advertisingBanners: AdvertisingBanners?,
            ) : SuccessfulResult()

            data class EmptyResult(
                override val categoryData: CategoryData,
                val advertisingBanners: AdvertisingBanners?,
            ) : SuccessfulResult()
        }
    }
}
