package com.renmero.mobile.android.lib.loyalty.data.network

import retrofit2.http.GET

interface LoyaltyRestClient {
    @GET("v1/loyalty/account")
    suspend fun getLoyaltyAccount(): LoyaltyAccountDto
}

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
