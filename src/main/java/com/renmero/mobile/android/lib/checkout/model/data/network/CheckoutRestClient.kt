package com.renmero.mobile.android.lib.checkout.model.data.network

import com.renmero.mobile.android.lib.checkout.data.ShippingGroupTypeDto
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.core.common.data.datasource.network.dto.checkout.CheckoutCompleteDto
import com.renmero.mobile.android.lib.checkout.model.payment.CheckoutDto
import com.renmero.mobile.android.lib.checkout.domain.model.ExtendedTermsAndConditions
import com.renmero.mobile.core.basket.data.datasource.network.dto.CartCheckoutRestrictionsDto
import com.renmero.mobile.core.basket.data.datasource.network.dto.LightCartDto
import java.util.UUID
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CheckoutRestClient {

    @GET("v1/checkout/basket")
    suspend fun getCheckoutBasket(
        @Query("checkoutId") checkoutId: UUID?,
        @Query("shoppingMode") shoppingMode: String?,
    ): Result<LightCartDto, Throwable>

    /** Places the order of the checkout basket, paid as [body] says. */
    @POST("v1/checkout")
    suspend fun checkout(@Body body: CheckoutDto): Result<CheckoutCompleteDto, Throwable>

    /** Starts the checkout of the checkout group of [body]'s shipping group type. */
    @POST("v1/checkout/start")
    suspend fun startCheckout(@Body body: ShippingGroupTypeDto): Result<StartCheckoutDto, Throwable>

    @POST("v1/checkout/3ds/complete")
    suspend fun complete3DSChallenge(@Body body: Complete3DSChallengeDto): Result<CheckoutCompleteDto, Throwable>

    /** The extended terms' consents, read as the app's model (the answer has its fields). */
    @GET("v1/checkout/terms-and-conditions")
    suspend fun getExtendedTermsAndConditions(): Result<ExtendedTermsAndConditions, Throwable>

    @GET("v1/checkout/restrictions")
    suspend fun getCheckoutRestrictions(): Result<CartCheckoutRestrictionsDto, Throwable>
}
