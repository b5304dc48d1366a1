/*
 * Holds the shop-in-shop screen as an immutable value: each with* method returns a copy with one
 * part changed, and the state property works out what the screen shows from it. A loaded page wins
 * over an error, and an error wins over loading. withPage clears the error and withError clears
 * the page, so after either call only one of them is set. Product updates from the basket,
 * favorites, regulars and lists all go through withProducts, which does nothing until a page is
 * loaded. Alternatives belong to one product at a time and are reset by withAlternativesHidden and
 * withoutTransientState.
 */
package com.renmero.mobile.android.feature.shopinshop.ui

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.favorites.FavoriteUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.regulars.RegularUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ShopInShopPage
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ListUpdateEvent
import com.renmero.mobile.android.core.common.ui.ProductAlternativesViewState
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.ui.model.AlternativesViewState
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.product.ui.model.ProductItemWithId
import com.renmero.mobile.android.lib.product.ui.model.applyFavoriteUpdate
import com.renmero.mobile.android.lib.product.ui.model.applyListUpdate
import com.renmero.mobile.android.lib.product.ui.model.applyRegularUpdate
import com.renmero.mobile.core.basket.data.BasketManager

/**
 * The shop-in-shop page loaded (its sections and products), whether quick add is offered, the alternatives shown and
 * the error of the last load. [state] says what the screen shows: loading until the page or an error arrives.
 */
data class ShopInShopState(
    val isComposeFopEnabled: Boolean = false,
    val page: ShopInShopPage? = null,
    val isQuickAddEligible: Boolean = false,
    val alternativesViewState: AlternativesViewState = AlternativesViewState(),
    val productUIConfigs: ProductUIConfigs? = null,
    val error: Throwable? = null,
) {

    /** The ids of the page's products, in list order. */
    val productIds: List<ProductId>
        get() = page?.products.orEmpty().mapIndexed { index, product -> ProductId(product.retailerProductReference, index) }

    /**
     * The cases are checked in order. A page gives SuccessfulResult, with a default
     * ProductUIConfigs when none was set; failing that, a stored error gives FullScreenError; with
     * neither, the screen is loading.
     */
    val state: State
        get() {
            val loaded = page
            return when {
                loaded != null -> State.SuccessfulResult(
                    page = loaded,
                    isEligibleForQuickAdd = isQuickAddEligible,
                    alternativesViewState = alternativesViewState,
                    productIds = productIds,
                    productUIConfigs = productUIConfigs ?: ProductUIConfigs(),
                    isComposeFopEnabled = isComposeFopEnabled,
                )
                error != null -> State.FullScreenError(error)
                else -> State.FullScreenLoading
            }
        }

    /**
     * The copy is made in two steps because alternativesFor must see the ids of the new page. With
     * a new page of three products it receives ids indexed 0, 1 and 2, whatever the old page held.
     */
    fun withPage(
        page: ShopInShopPage,
        isQuickAddEligible: Boolean,
        alternativesFor: (List<ProductId>) -> AlternativesViewState,
    ): ShopInShopState {
        val updated = copy(page = page, isQuickAddEligible = isQuickAddEligible, error = null)
        return updated.copy(alternativesViewState = alternativesFor(updated.productIds))
    }

    /** The products with the basket's quantities and restrictions as they are now. */
    fun withUpdatedBasket(basketManager: BasketManager) = withProducts { basketManager.restrictProducts(it) }

    fun withQuickAddEligible(isQuickAddEligible: Boolean) = copy(isQuickAddEligible = isQuickAddEligible)

    fun withAlternatives(alternatives: List<ProductItemWithId>, productId: ProductId) = copy(
        alternativesViewState = AlternativesViewState.shown(productId, alternatives, productUIConfigs),
    )

    /** The alternatives of [productId] are loading: the ones shown before are dropped. */
    fun withAlternativesCleared(productId: ProductId) = copy(
        alternativesViewState = AlternativesViewState(productId, ProductAlternativesViewState.NOT_DISPLAYING_ALTERNATIVES),
    )

    /** The alternatives of [productId] could not be loaded: none are shown for it. */
    fun withAlternativesHidden(productId: ProductId) = if (alternativesViewState.parent == productId || alternativesViewState.parent == null) {
        // Alternatives are hidden only when the failed product is the one whose alternatives are
        // held, or when none is held; another product's alternatives stay.
        copy(alternativesViewState = AlternativesViewState())
    } else {
        this
    }

    /**
     * Only the alternatives are reset; the page, error, quick add flag and configs are kept.
     */
    fun withoutTransientState() = copy(alternativesViewState = AlternativesViewState())

    fun withProductUIConfigs(configs: ProductUIConfigs?) = copy(productUIConfigs = configs)

    /**
     * Favorite, regular and list events each rewrite the page's products through withProducts, so
     * an event that arrives before a page loads is dropped.
     */
    fun withFavoriteUpdate(event: FavoriteUpdateEvent) = withProducts { applyFavoriteUpdate(it, event) }

    fun withRegularUpdate(event: RegularUpdateEvent) = withProducts { applyRegularUpdate(it, event) }

    fun withListUpdate(event: ListUpdateEvent) = withProducts { applyListUpdate(it, event) }

    /** A failed load: the screen shows the error in place of the page. */
    fun withError(error: Throwable) = copy(page = null, error = error)

    /**
     * Returns this unchanged when no page is loaded. When update returns null the page keeps its
     * current products, so null means no change.
     */
    private fun withProducts(update: (List<ProductItem>) -> List<ProductItem>?) =
        page?.let { loaded -> copy(page = loaded.copy(products = update(loaded.products) ?: loaded.products)) } ?: this

    sealed class State {
        data object FullScreenLoading : State()

        data class FullScreenError(val error: Throwable) : State()

        /**
         * In the result from state, productUIConfigs is always set, and is defaulted when the
         * state holds none.
         */
        data class SuccessfulResult(
            val page: ShopInShopPage,
            val isEligibleForQuickAdd: Boolean,
            val alternativesViewState: AlternativesViewState,
            val productIds: List<ProductId>,
            val productUIConfigs: ProductUIConfigs,
            val isComposeFopEnabled: Boolean,
        ) : State()
    }
}
