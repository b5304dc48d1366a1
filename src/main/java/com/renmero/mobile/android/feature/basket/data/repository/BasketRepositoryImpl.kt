/*
 * Implements BasketRepository over the Retrofit basket client. Every basket call goes through
 * toBasket, which maps a successful LightCartDto to a Basket with the CartMapper and passes a
 * failure on with its original error. getCart does the same through the mapper's toCart.
 */
package com.renmero.mobile.android.feature.basket.data.repository

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.core.util.archcomponents.result.asSuccess
import com.renmero.mobile.android.feature.basket.data.datasource.network.BasketRestClient
import com.renmero.mobile.core.basket.data.datasource.network.dto.BasketUpdateDto
import com.renmero.mobile.core.basket.data.datasource.network.dto.LightCartDto
import com.renmero.mobile.core.basket.data.datasource.network.mapper.CartMapper
import com.renmero.mobile.core.basket.domain.model.Basket
import com.renmero.mobile.core.basket.domain.model.Cart
import java.util.UUID
import javax.inject.Inject

class BasketRepositoryImpl @Inject constructor(
    private val basketRestClient: BasketRestClient,
    private val cartMapper: CartMapper,
) : BasketRepository {

    override suspend fun getBasket(): Result<Basket, Throwable> =
        basketRestClient.getBasket().toBasket()

    override suspend fun getBasketDecorated(
        checkoutId: UUID?,
        updateAnalytics: Boolean?,
        shoppingMode: String?,
    ): Result<Basket, Throwable> =
        basketRestClient.getBasketDecorated(checkoutId, updateAnalytics, shoppingMode).toBasket()

    /**
     * shipmentId is sent as the analyticsSourceId query value, and a null id leaves that parameter
     * out of the request.
     */
    override suspend fun updateBasket(shipmentId: UUID?, basketUpdateDtos: List<BasketUpdateDto>): Result<Basket, Throwable> =
        basketRestClient.updateBasket(shipmentId, basketUpdateDtos).toBasket()

    override suspend fun getCart(): Result<Cart, Throwable> =
        when (val result = basketRestClient.getCart()) {
            is Result.Success -> cartMapper.toCart(result.value).asSuccess()
            is Result.Failure -> result
        }

    /**
     * Only Success values are converted. The Failure branch returns the same Failure object,
     * keeping its Throwable unchanged for the caller.
     */
    private fun Result<LightCartDto, Throwable>.toBasket(): Result<Basket, Throwable> =
        when (this) {
            is Result.Success -> cartMapper.toBasket(value).asSuccess()
            is Result.Failure -> this
        }
}
