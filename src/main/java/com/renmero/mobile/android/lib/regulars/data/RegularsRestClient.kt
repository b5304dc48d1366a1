package com.renmero.mobile.android.lib.regulars.data

import retrofit2.http.DELETE
import retrofit2.http.Path

/** The customer's regulars (products bought again on a schedule): taking one off. */
interface RegularsRestClient {
    @DELETE("v1/regulars/{retailerProductId}")
    suspend fun removeRegular(@Path("retailerProductId") retailerProductId: String)
}
