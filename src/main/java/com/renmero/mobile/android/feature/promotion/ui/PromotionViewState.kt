/*
 * Immutable state of the promotion screen, updated through copy-returning with-methods and read by
 * the screen through state. Loading takes precedence over everything. Otherwise a missing
 * promotion means an error, whose Throwable may be null, and a present one means Success, which
 * bundles what the list needs. Product ids are derived from the promotion's groups on each read,
 * so product and group updates keep them in step.
 */
package com.renmero.mobile.android.feature.promotion.ui

import com.renmero.mobile.android.core.common.domain.model.ProductItem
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
import com.renmero.mobile.android.lib.promotion.domain.Promotion
import com.renmero.mobile.core.basket.data.BasketManager

/**
 * The promotion page: the promotion once loaded (its groups counting what the basket holds of them), whether a load
 * runs (and if its loader hides the page), the banners, quick add and the alternatives shown. [state] says what the
 * screen shows.
 */
data class PromotionViewState(
    val productUIConfigs: ProductUIConfigs? = null,
    val isLoading: Boolean = false,
    val isLoaderOpaque: Boolean = true,
    val promotion: Promotion? = null,
    val error: Throwable? = null,
    val isQuickAddEnabled: Boolean = false,
    val horizontalBannerUIState: HorizontalBannerState? = null,
    val advertisingBanners: AdvertisingBanners? = null,
    val alternativesViewState: AlternativesViewState = AlternativesViewState(),
) {

    /** A reload over a page already shown (a new sort) shows the page under a see-through loader. */
    val showStepper: Boolean get() = !isLoaderOpaque

    /**
     * Flattens every group's products in order and pairs each retailer reference with its flat
     * index. For example, groups [a, b] and [c] give ids (a,0), (b,1), (c,2). The list is empty
     * without a promotion.
     */
    val productIds: List<ProductId>
        get() = promotion?.itemGroups.orEmpty().flatMap { it.products }
            .mapIndexed { index, product -> ProductId(product.retailerProductReference, index) }

    val state: State
        get() {
            val shown = promotion
            return when {
                // Checked first, so a reload over a shown promotion reports Loading even though
                // promotion is still set.
                isLoading -> State.Loading
                // This also covers the state before any load, giving Error(null).
                shown == null -> State.Error(error)
                else -> State.Success(
                    promotion = shown,
                    horizontalBannerState = horizontalBannerUIState,
                    productUIConfigs = productUIConfigs,
                    isQuickAddEnabled = isQuickAddEnabled,
                    alternativesViewState = alternativesViewState,
                    productIds = productIds,
                )
            }
        }

    /**
     * Clears the old error but keeps the promotion, so the old page stays available to fall back
     * on.
     */
    fun withLoading(isLoaderOpaque: Boolean) = copy(isLoading = true, isLoaderOpaque = isLoaderOpaque, error = null)

    fun withPromotion(promotion: Promotion, alternativesFor: (List<ProductId>) -> AlternativesViewState): PromotionViewState {
        // The ids come from the updated copy, so the alternatives function sees the new
        // promotion's products rather than the old ones.
        val updated = copy(isLoading = false, promotion = promotion, error = null)
        return updated.copy(alternativesViewState = alternativesFor(updated.productIds))
    }

    /**
     * Keeps any loaded promotion, so state stays Success; the error is shown only when nothing was
     * ever loaded.
     */
    fun withError(error: Throwable) = copy(isLoading = false, error = error)

    fun withQuickAddEnabled(isQuickAddEnabled: Boolean) = copy(isQuickAddEnabled = isQuickAddEnabled)

    fun withProductUIConfigs(productUIConfigs: ProductUIConfigs) = copy(productUIConfigs = productUIConfigs)

    /** Each group with the units of its products that the basket holds now. */
    fun withBasketProgress(basketManager: BasketManager) = withGroups { group ->
        group.copy(quantityInBasket = basketManager.getQuantityInBasket(group.products))
    }

    /**
     * This and the two methods below rewrite products group by group through withProducts. Each
     * does nothing when there is no promotion.
     */
    fun withFavoriteUpdate(event: FavoriteUpdateEvent) = withProducts { applyFavoriteUpdate(it, event) }

    fun withRegularUpdate(event: RegularUpdateEvent) = withProducts { applyRegularUpdate(it, event) }

    fun withListUpdate(event: ListUpdateEvent) = withProducts { applyListUpdate(it, event) }

    /**
     * Records which product asked for alternatives while they are not yet shown, replacing any
     * other product's alternatives.
     */
    fun withAlternativesRequested(productId: ProductId) = copy(
        alternativesViewState = AlternativesViewState(productId, ProductAlternativesViewState.NOT_DISPLAYING_ALTERNATIVES),
    )

    fun withAlternativesFailed(productId: ProductId) =
        if (alternativesViewState.parent == productId || alternativesViewState.parent == null) {
            copy(alternativesViewState = AlternativesViewState())
        } else {
            this
        }

    /**
     * Replaces any previous parent; the shown alternatives use the current product UI configs.
     */
    fun withAlternatives(alternatives: List<ProductItemWithId>, productId: ProductId) = copy(
        alternativesViewState = AlternativesViewState.shown(productId, alternatives, productUIConfigs),
    )

    fun withAlternativesDismissed() = copy(alternativesViewState = AlternativesViewState())

    private fun withProducts(update: (List<ProductItem>) -> List<ProductItem>?) =
        withGroups { group -> group.copy(products = update(group.products) ?: group.products) }

    private fun withGroups(update: (Promotion.ItemGroup) -> Promotion.ItemGroup) =
        promotion?.let { copy(promotion = it.copy(itemGroups = it.itemGroups.map(update))) } ?: this

    /**
     * What the screen renders; Success is the data PromotionController builds its rows from.
     */
    sealed class State {
        data object Loading : State()

        data class Error(val error: Throwable?) : State()

        data class Success(
            val promotion: Promotion,
            val horizontalBannerState: HorizontalBannerState?,
            val productUIConfigs: ProductUIConfigs?,
            val isQuickAddEnabled: Boolean,
            val alternativesViewState: AlternativesViewState,
            val productIds: List<ProductId>,
        ) : State()
    }
}
