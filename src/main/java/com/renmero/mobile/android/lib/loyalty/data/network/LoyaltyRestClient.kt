package com.renmero.mobile.android.lib.loyalty.data.network

import com.google.gson.annotations.SerializedName
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface LoyaltyRestClient {
    @GET("v1/loyalty/account")
    suspend fun getLoyaltyAccount(): LoyaltyAccountDto

    /** Pays part of the order with loyalty points (the checkout summary's loyalty payment dialog). */
    @POST("v1/checkout/loyalty-payment")
    suspend fun applyLoyaltyPayment(@Body body: LoyaltyPaymentDto): Result<Unit, Throwable>

    /** Takes the loyalty payment off the order: the points pay none of it. */
    @DELETE("v1/checkout/loyalty-payment")
    suspend fun removeLoyaltyPayment(): Result<Unit, Throwable>

    /** Redeems the balance against the order; the account after it. */
    @POST("v1/loyalty/redeem/{orderId}")
    suspend fun redeem(@Path("orderId") orderId: String): LoyaltyAccountDto
}

data class LoyaltyPaymentDto(
    @SerializedName("orderId") val orderId: String,
    @SerializedName("points") val points: Int,
)

data class LoyaltyAccountDto(
    val registered: Boolean,
    val balance: BalanceDto?,
    val schemeUrl: String?,
    val informationLink: String?,
) {
    data class BalanceDto(
        val amount: String,
        val currency: String,
        val units: Int,
        val displayType: String,
    )
}
