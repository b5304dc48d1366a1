/*
 * Retrofit declarations for fetching a provider's card form and saving a tokenized card; each call
 * suspends and answers a Result.
 */
package com.renmero.mobile.android.lib.payment.network

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.payment.dto.CardFormLocationDto
import com.renmero.mobile.android.lib.payment.dto.WalletItemDto
import com.renmero.mobile.android.lib.payment.dto.WalletItemRequestDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The card form and wallet endpoints (declared nowhere: written from PaymentWidgetRepository's calls).
 */
interface PaymentWidgetRestClient {

    /**
     * The provider id goes into the psp query, so passing abc requests
     * v1/wallet/card-form?psp=abc.
     */
    @GET("v1/wallet/card-form")
    suspend fun getCardFormLocation(@Query("psp") psp: String): Result<CardFormLocationDto, Throwable>

    /**
     * The token is sent as a JSON body with a single token field.
     */
    @POST("v1/wallet/items")
    suspend fun addWalletItem(@Body body: WalletItemRequestDto): Result<WalletItemDto, Throwable>
}
