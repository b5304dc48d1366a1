/*
 * Immutable state of a list's detail screen. Every with* method returns a copy, so callers replace
 * the state rather than change it. withLoading and withError keep the last list, so the screen can
 * go on showing it while reloading or after a failed reload. Regular, favorite and basket updates
 * rewrite the loaded list's items and leave the state unchanged when no list is held. Alternatives
 * are kept per ProductId next to a set of products whose alternatives are still loading.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.detail

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.favorites.FavoriteUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.regulars.RegularUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ShoppingList
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.product.ui.model.ProductItemWithId
import com.renmero.mobile.core.basket.data.BasketManager

/**
 * What the list's detail shows: the list once loaded (its products with their basket quantities), whether it is
 * loading or failed, the product cards' layout, and the alternatives loaded for unavailable products.
 */
data class ShoppingListDetailsViewState(
    val shoppingList: ShoppingList? = null,
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val productUIConfigs: ProductUIConfigs? = null,
    val alternatives: Map<ProductId, List<ProductItemWithId>> = emptyMap(),
    val loadingAlternatives: Set<ProductId> = emptySet(),
) {
    /**
     * Clears the previous error but keeps shoppingList.
     */
    fun withLoading() = copy(isLoading = true, error = null)

    /**
     * Replaces the list wholesale, so any earlier item updates are lost unless the new list
     * carries them.
     */
    fun withShoppingList(list: ShoppingList) = copy(shoppingList = list, isLoading = false, error = null)

    fun withError(error: Throwable) = copy(isLoading = false, error = error)

    /**
     * Each item is replaced by what basketManager.restrictProducts returns for the list's items;
     * with no list, the state is unchanged.
     */
    fun withBasketQuantities(basketManager: BasketManager) =
        copy(shoppingList = shoppingList?.let { it.copy(items = basketManager.restrictProducts(it.items)) })

    /**
     * Every item whose retailerProductId equals the event's reference is changed; if none matches,
     * the items are kept as they are.
     */
    fun withRegularUpdate(event: RegularUpdateEvent) =
        withItem(event.retailerProductReference) { it.copy(regular = event.regular) }

    fun withFavoriteUpdate(event: FavoriteUpdateEvent) =
        withItem(event.retailerProductReference) { it.copy(isFavorite = event.isFavorite) }

    fun withProductUIConfigs(configs: ProductUIConfigs) = copy(productUIConfigs = configs)

    fun withoutAlternatives() = copy(alternatives = emptyMap(), loadingAlternatives = emptySet())

    /**
     * Adding a product already in the set leaves the set unchanged.
     */
    fun withProductLoading(productId: ProductId) = copy(loadingAlternatives = loadingAlternatives + productId)

    /**
     * Only removes the loading mark; alternatives already stored for the product stay.
     */
    fun withProductLoadingFailed(productId: ProductId) = copy(loadingAlternatives = loadingAlternatives - productId)

    /**
     * A second result for the same ProductId replaces the first, and the product leaves the
     * loading set in the same step.
     */
    fun withAlternatives(list: List<ProductItemWithId>, productId: ProductId) =
        copy(alternatives = alternatives + (productId to list), loadingAlternatives = loadingAlternatives - productId)

    /**
     * The other items are returned untouched, and the list is copied even when no item matches.
     */
    private fun withItem(reference: RetailerProductReference, change: (ProductItem) -> ProductItem) =
        copy(
            shoppingList = shoppingList?.let { list ->
                list.copy(items = list.items.map { if (it.retailerProductId == reference) change(it) else it })
            },
        )
}
