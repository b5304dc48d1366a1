package com.renmero.mobile.core.basket.domain.model

/**
 * Which basket the toolbar's basket button shows ([basketState]: the customer's own basket or the checkout group's),
 * and whether it shows it at all.
 */
data class ToolbarBasketConfig(
    val basketState: BasketState,
    val isSignedIn: Boolean = true,
    private val viewHiddenForCurrentBasket: Boolean = true,
    private val currentGroupBasket: Basket? = null,
) {
    fun isViewHiddenForCurrentBasket(): Boolean = viewHiddenForCurrentBasket

    fun getCurrentDisplayedBasketState(): BasketState = basketState

    fun getCurrentGroupBasket(): Basket? = currentGroupBasket
}

sealed class BasketState {
    object DisplayRegularBasket : BasketState()

    object DisplayCurrentGroupBasket : BasketState()
}
