package com.renmero.mobile.android.feature.instantshop.data.network

import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Instant shop on the server: it puts the user's usual products in the basket and answers what it added.
 */
interface InstantShopRestClient {

    @POST("v1/instant-shop/basket")
    suspend fun addInstantShopItems(@Query("analyticsSourceId") analyticsSourceId: String?): InstantShopItemsDto
}

data class InstantShopItemsDto(val items: List<InstantShopItemDto>?)

data class InstantShopItemDto(val productId: String?, val quantity: Int?)
