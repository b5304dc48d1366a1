package com.renmero.mobile.android.feature.basket.data.repository

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.core.basket.data.datasource.network.dto.BasketUpdateDto
import com.renmero.mobile.core.basket.domain.model.Basket
import com.renmero.mobile.core.basket.domain.model.Cart
import java.util.UUID

/**
 * Reads and changes the user's basket and cart on the server.
 */
interface BasketRepository {

    suspend fun getBasket(): Result<Basket, Throwable>

    suspend fun getBasketDecorated(checkoutId: UUID?, updateAnalytics: Boolean?, shoppingMode: String?): Result<Basket, Throwable>

    /** Applies [basketUpdateDtos] and returns the updated basket; [shipmentId] tags the change for analytics. */
    suspend fun updateBasket(shipmentId: UUID?, basketUpdateDtos: List<BasketUpdateDto>): Result<Basket, Throwable>

    suspend fun getCart(): Result<Cart, Throwable>
}
