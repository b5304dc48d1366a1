/*
 * Retrofit endpoints for the saved payment methods: GET reads the whole wallet, and DELETE removes
 * the one item whose id fills the path.
 */
package com.renmero.mobile.android.lib.payment.network

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.payment.dto.WalletDto
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

/** The customer's saved payment methods. */
interface WalletRestClient {

    /**
     * Both calls send an Accept header asking for JSON; the wallet answer is the DTO that
     * WalletMapper.mapWallet turns into a Wallet.
     */
    @Headers("Accept: application/json")
    @GET("v1/wallet")
    suspend fun getWallet(): Result<WalletDto, Throwable>

    /** Answers the removed method's id. */
    @Headers("Accept: application/json")
    @DELETE("v1/wallet/items/{id}")
    suspend fun deletePaymentMethod(@Path("id") paymentMethodId: String): Result<String, Throwable>
}
