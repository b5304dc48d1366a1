package com.renmero.mobile.core.basket.domain.usecase

import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.domain.model.Basket
import javax.inject.Inject

/**
 * The basket last published by [BasketManager], or null before one has loaded.
 */
class GetCurrentBasketUseCase @Inject constructor(
    private val basketManager: BasketManager,
) {
    operator fun invoke(): Basket? = basketManager.currentBasket
}
