package com.renmero.mobile.android.common.activity.productlistfromuri

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.favorites.FavoriteUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.regulars.RegularUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ListUpdateEvent
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.ui.model.AlternativesViewState
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.product.ui.model.ProductItemWithId
import com.renmero.mobile.core.basket.data.BasketManager

/**
 * What the product list opened from a link shows: the loading, error, empty or loaded state, the
 * products (with their basket quantities), the alternatives carousel and the product card layout.
 */
data class ProductListFromUriState(
    val state: State = State.Loading,
    val products: List<ProductItem> = emptyList(),
    val alternativesViewState: AlternativesViewState = AlternativesViewState(),
    val pendingProducts: Set<ProductId> = emptySet(),
    val productUIConfigs: ProductUIConfigs = ProductUIConfigs(),
) {

    sealed class State {
        data object Loading : State()
        data class Error(val throwable: Throwable) : State()
        data object Success : State()
        data object EmptyResult : State()
    }

    /** One card id per product, in the order shown. */
    val productIds: List<ProductId>
        get() = products.mapIndexed { index, product -> ProductId(product.retailerProductReference, index) }

    fun withLoading() = copy(state = State.Loading)

    /** The loaded products; none gives the empty state. */
    fun withProducts(products: List<ProductItem>) =
        copy(state = if (products.isEmpty()) State.EmptyResult else State.Success, products = products)

    fun withError(throwable: Throwable) = copy(state = State.Error(throwable))

    fun withPendingProduct(productId: ProductId) = copy(pendingProducts = pendingProducts + productId)

    fun withoutPendingProduct(productId: ProductId) = copy(pendingProducts = pendingProducts - productId)

    /** Opens the carousel of [alternatives] under the card of [productId]. */
    fun withAlternatives(alternatives: List<ProductItemWithId>, productId: ProductId) = copy(
        alternativesViewState = AlternativesViewState.shown(productId, alternatives, productUIConfigs),
        pendingProducts = pendingProducts - productId,
    )

    fun withoutAlternatives() = copy(alternativesViewState = AlternativesViewState())

    fun withRegularUpdate(event: RegularUpdateEvent) = copy(
        products = products.map {
            if (it.retailerProductReference == event.retailerProductReference) it.copy(regular = event.regular) else it
        },
    )

    fun withFavoriteUpdate(event: FavoriteUpdateEvent) = copy(
        products = products.map {
            if (it.retailerProductReference == event.retailerProductReference) it.copy(isFavorite = event.isFavorite) else it
        },
    )

    fun withListUpdate(event: ListUpdateEvent) = copy(
        products = products.map {
            if (it.retailerProductReference == event.retailerProductReference) it.copy(isInList = event.isInList) else it
        },
    )

    /** The products with the basket's current quantities and quantity limits. */
    fun withBasket(basketManager: BasketManager) = copy(products = basketManager.restrictProducts(products))

    fun withProductUIConfigs(productUIConfigs: ProductUIConfigs) = copy(productUIConfigs = productUIConfigs)
}
