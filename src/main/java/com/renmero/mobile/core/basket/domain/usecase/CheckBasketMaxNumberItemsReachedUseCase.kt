package com.renmero.mobile.core.basket.domain.usecase

import javax.inject.Inject

/**
 * Whether adding [itemsToAdd] units would take the basket over the most units it may hold
 * ([MAX_ITEMS_IN_BASKET]). [itemsQuantity] is what the screen shows of the product, counted when the
 * basket is not loaded yet.
 */
class CheckBasketMaxNumberItemsReachedUseCase @Inject constructor(
    private val getCurrentBasket: GetCurrentBasketUseCase,
) {
    operator fun invoke(itemsQuantity: Int, itemsToAdd: Int): Boolean {
        if (itemsToAdd <= 0) return false
        val inBasket = getCurrentBasket()?.items?.sumOf { it.quantity } ?: 0
        return maxOf(inBasket, itemsQuantity) + itemsToAdd > MAX_ITEMS_IN_BASKET
    }

    fun execute(itemsQuantity: Int, itemsToAdd: Int): Boolean = invoke(itemsQuantity, itemsToAdd)

    companion object {
        const val MAX_ITEMS_IN_BASKET = 999
    }
}
