package com.renmero.mobile.android.lib.checkout.model.data.network

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.core.basket.data.datasource.network.dto.LightCartDto
import java.util.UUID
import retrofit2.http.GET
import retrofit2.http.Query

interface CheckoutRestClient {

    @GET("v1/checkout/basket")
    suspend fun getCheckoutBasket(
        @Query("checkoutId") checkoutId: UUID?,
        @Query("shoppingMode") shoppingMode: String?,
    ): Result<LightCartDto, Throwable>
}
