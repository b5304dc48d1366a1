/*
 * Keeps the favourites list as an immutable value that each method replaces with an altered copy,
 * and derives from it the one view the screen shows. A new sort, filter or promotions choice drops
 * the loaded products and starts loading. Each page that arrives goes through updateState, which
 * appends later pages and otherwise replaces the list, and failures go through withError. Basket,
 * favourite, list and regular events rewrite the loaded products through withProducts and change
 * nothing while no products are loaded. The alternatives methods track at most one product whose
 * alternatives are open.
 */
package com.renmero.mobile.android.feature.favorites.ui

import com.renmero.mobile.android.core.common.domain.PaginationState
import com.renmero.mobile.android.core.common.domain.SortOption
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.browse.CategoryData
import com.renmero.mobile.android.core.common.domain.model.favorites.FavoriteUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.regulars.RegularUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ListUpdateEvent
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.common.ui.ProductAlternativesViewState
import com.renmero.mobile.android.lib.advertisement.domain.model.AdvertisingBanners
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.filters.ui.SortAndFilterState
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.ui.model.AlternativesViewState
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.product.ui.model.ProductItemWithId
import com.renmero.mobile.android.lib.product.ui.model.applyFavoriteUpdate
import com.renmero.mobile.android.lib.product.ui.model.applyListUpdate
import com.renmero.mobile.android.lib.product.ui.model.applyRegularUpdate

/**
 * The favourites list: the products loaded so far ([categories]), the sort, filters and promotions-only choice, the
 * banners, whether quick add is offered, the alternatives shown and any error. [state] says what the screen shows.
 */
data class FavoritesProductsState(
    val sortAndFilterState: SortAndFilterState,
    val isFavoriteNotifyButtonVisible: Boolean,
    val withPromotionVisible: Boolean,
    val isFilterOptionsEnabled: Boolean,
    val productUIConfigs: ProductUIConfigs?,
    val categories: CategoryData? = null,
    val sortOptionId: String? = null,
    val appliedFilters: List<String> = emptyList(),
    val isFavoritedWithPromotion: Boolean = false,
    val isQuickAddEligible: Boolean = false,
    val isLoading: Boolean = true,
    val isLoaderOpaque: Boolean = true,
    val error: Throwable? = null,
    val alternativesViewState: AlternativesViewState = AlternativesViewState(),
    val horizontalBanner: HorizontalBannerState? = null,
    val advertisingBanners: AdvertisingBanners? = null,
) {

    /**
     * Recomputed on every read, with the branches tried in order, so a case below holds only when
     * none above matched. Once products are loaded, isLoading no longer matters.
     */
    val state: State
        get() {
            val data = categories
            return when {
                // Nothing is loaded yet, so a full-screen loader shows, dimmed when the loader was
                // asked not to be opaque.
                isLoading && data == null -> State.FullScreenLoading(isDimmed = !isLoaderOpaque)
                // Not loading and still nothing loaded: this shows the stored error, or a new
                // IllegalStateException when none was recorded.
                data == null -> State.FullScreenError(error ?: IllegalStateException("No favourites loaded"))
                // An error hides an empty list, while with products the error is passed along in
                // CategoryWithProducts and the list stays.
                data.products.isEmpty() && error != null -> State.FullScreenError(error)
                // The list is empty only because of promotions-only or filters, so the view
                // carries the sort and filter state, and Query carries the promotions choice.
                data.products.isEmpty() && (isFavoritedWithPromotion || appliedFilters.isNotEmpty()) ->
                    State.SuccessfulResult.EmptyFilteredResult(
                        sortAndFilterState, Query(isFavoritedWithPromotion), advertisingBanners,
                    )
                // Empty with nothing narrowing it: this is the plain empty view, still with the
                // banners.
                data.products.isEmpty() -> State.SuccessfulResult.EmptyResult(advertisingBanners)
                else -> State.SuccessfulResult.CategoryWithProducts(
                    categoryData = data,
                    isPromotionsOnly = isFavoritedWithPromotion,
                    sortAndFilter = sortAndFilterState,
                    error = error,
                    isEligibleForQuickAdd = isQuickAddEligible,
                    productUIConfigs = productUIConfigs,
                    alternativesViewState = alternativesViewState,
                    horizontalBannerState = horizontalBanner,
                    advertisingBanners = advertisingBanners,
                )
            }
        }

    fun withProductUIConfigs(configs: ProductUIConfigs?) = copy(productUIConfigs = configs)

    /** The basket's quantity of each product loaded. */
    fun updatedWithBasketQuantities(quantities: Map<RetailerProductReference, Int>) = withProducts { products ->
        products.map { it.copy(basketInfo = it.basketInfo.copy(itemQuantity = quantities[it.retailerProductReference] ?: 0)) }
    }

    /** A load from the first page with this sort, these filters and promotions-only choice. */
    fun withSortAndFilters(
        sortOptionId: String?,
        appliedFilters: List<String>,
        isFavoritedWithPromotion: Boolean,
        isLoaderOpaque: Boolean,
    ) = copy(
        sortOptionId = sortOptionId,
        appliedFilters = appliedFilters,
        isFavoritedWithPromotion = isFavoritedWithPromotion,
        isLoading = true,
        isLoaderOpaque = isLoaderOpaque,
        categories = null,
        error = null,
    )

    /** A page loaded: the first page replaces the list, a later one is added to its end. */
    fun updateState(
        page: CategoryData,
        isQuickAddEligible: Boolean,
        isShowingAlternatives: (ProductId) -> Boolean,
    ): FavoritesProductsState {
        val previous = categories
        // For example, a previous pageIndex of 0 and a page with pageIndex 1 give the old products
        // followed by the new ones. A page with index 0 or an equal index replaces the list, as
        // after a reload. The new page's other fields, pagination included, win.
        val merged = if (previous != null && page.paginationState.pageIndex > previous.paginationState.pageIndex) {
            page.copy(products = previous.products + page.products)
        } else {
            page
        }
        // Open alternatives survive only when they have a parent product and the caller says it is
        // still showing them; otherwise they close.
        val keepAlternatives = alternativesViewState.parent?.let(isShowingAlternatives) == true
        return copy(
            isLoading = false,
            categories = merged,
            isQuickAddEligible = isQuickAddEligible,
            error = null,
            alternativesViewState = if (keepAlternatives) alternativesViewState else AlternativesViewState(),
        )
    }

    /**
     * The products stay, so a failed later page keeps the list with an error, whereas a failed
     * first load leads to FullScreenError.
     */
    fun withError(error: Throwable) = copy(isLoading = false, error = error)

    fun withErrorCleared() = copy(error = null)

    /**
     * A null result from the helper leaves the products as they were (see withProducts).
     */
    fun updatedWithFavoritesEvent(event: FavoriteUpdateEvent) = withProducts { applyFavoriteUpdate(it, event) }

    fun updatedWithListEvent(event: ListUpdateEvent) = withProducts { applyListUpdate(it, event) }

    fun updatedWithRegularEvent(event: RegularUpdateEvent) = withProducts { applyRegularUpdate(it, event) }

    /**
     * Opens this product's alternatives in the not-yet-displaying state, replacing any other
     * product's; setProductAlternatives fills them in later.
     */
    fun showProductAlternatives(productId: ProductId) = copy(
        alternativesViewState = AlternativesViewState(productId, ProductAlternativesViewState.NOT_DISPLAYING_ALTERNATIVES),
    )

    /**
     * Closes the alternatives only when this product is the open one or none is open, so another
     * product's alternatives stay.
     */
    fun removeProductAlternatives(productId: ProductId) =
        if (alternativesViewState.parent == productId || alternativesViewState.parent == null) clearAlternatives() else this

    /**
     * The product UI configs current at this moment go along with the alternatives.
     */
    fun setProductAlternatives(alternatives: List<ProductItemWithId>, productId: ProductId) = copy(
        alternativesViewState = AlternativesViewState.shown(productId, alternatives, productUIConfigs),
    )

    fun clearAlternatives() = copy(alternativesViewState = AlternativesViewState())

    /**
     * A null from update keeps the old products, and with nothing loaded the state is returned
     * unchanged.
     */
    private fun withProducts(update: (List<ProductItem>) -> List<ProductItem>?) =
        categories?.let { data -> copy(categories = data.copy(products = update(data.products) ?: data.products)) } ?: this

    /** The promotions-only choice of an empty filtered list. */
    data class Query(val promotionsOnly: Boolean)

    /** The products loaded, the sort options, the promotions-only choice and where paging stands. */
    data class Page(
        val products: List<ProductItem>,
        val sortOptions: List<SortOption>,
        val isPromotionsOnly: Boolean,
        val pagination: PaginationState,
    )

    /**
     * The mutually exclusive views the screen can show, chosen by state above.
     */
    sealed class State {
        data class FullScreenLoading(val isDimmed: Boolean) : State()

        data class FullScreenError(val error: Throwable) : State()

        /**
         * Every successful view carries the advertising banners, so they show on empty lists too.
         */
        sealed class SuccessfulResult : State() {
            abstract val advertisingBanners: AdvertisingBanners?

            data class EmptyResult(override val advertisingBanners: AdvertisingBanners?) : SuccessfulResult()

            data class EmptyFilteredResult(
                val sortAndFilterState: SortAndFilterState,
                val query: Query,
                override val advertisingBanners: AdvertisingBanners?,
            ) : SuccessfulResult()

            data class CategoryWithProducts(
                val categoryData: CategoryData,
                val isPromotionsOnly: Boolean,
                val sortAndFilter: SortAndFilterState,
                val error: Throwable?,
                val isEligibleForQuickAdd: Boolean,
                val productUIConfigs: ProductUIConfigs?,
                val alternativesViewState: AlternativesViewState,
                val horizontalBannerState: HorizontalBannerState?,
                override val advertisingBanners: AdvertisingBanners?,
            ) : SuccessfulResult() {
                // Built anew on each read from the category data and the promotions choice.
                val page: Page
                    get() = Page(categoryData.products, categoryData.sortOptions, isPromotionsOnly, categoryData.paginationState)

                /** The ids of the products loaded, in list order. */
                val productIds: List<ProductId>
                    get() = categoryData.products.mapIndexed { index, product -> ProductId(product.retailerProductReference, index) }
            }
        }
    }
}
