/*
 * Declares the basket and cart endpoints for Retrofit. Each is a suspend call typed to return a
 * Result that carries either the parsed body or the error.
 */
package com.renmero.mobile.android.feature.basket.data.datasource.network

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.core.basket.data.datasource.network.dto.BasketUpdateDto
import com.renmero.mobile.core.basket.data.datasource.network.dto.CartDto
import com.renmero.mobile.core.basket.data.datasource.network.dto.LightCartDto
import java.util.UUID
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query

interface BasketRestClient {

    @GET("v1/basket")
    suspend fun getBasket(): Result<LightCartDto, Throwable>

    /**
     * Retrofit drops null query arguments from the URL, so each of the three filters is sent only
     * when given.
     */
    @GET("v1/basket/decorated")
    suspend fun getBasketDecorated(
        @Query("checkoutId") checkoutId: UUID?,
        @Query("updateAnalytics") updateAnalytics: Boolean?,
        @Query("shoppingMode") shoppingMode: String?,
    ): Result<LightCartDto, Throwable>

    /**
     * The whole update list goes in one PUT body, and the response is parsed as the same
     * LightCartDto shape that the reads return.
     */
    @PUT("v1/basket/items")
    suspend fun updateBasket(
        @Query("analyticsSourceId") analyticsSourceId: UUID?,
        @Body updates: List<BasketUpdateDto>,
    ): Result<LightCartDto, Throwable>

    @GET("v1/cart")
    suspend fun getCart(): Result<CartDto, Throwable>
}
