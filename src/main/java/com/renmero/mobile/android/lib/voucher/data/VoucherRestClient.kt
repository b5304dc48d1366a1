package com.renmero.mobile.android.lib.voucher.data

import com.google.gson.annotations.SerializedName
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.core.basket.data.datasource.network.dto.LightCartDto
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

interface VoucherRestClient {

    /** Adds a voucher to the checkout basket and answers the basket with it applied. */
    @POST("v1/checkout/vouchers")
    suspend fun addVoucher(@Body body: AddVoucherDto): Result<LightCartDto, Throwable>

    /** Takes the voucher [voucherId] off the checkout basket and answers the basket without it. */
    @DELETE("v1/checkout/vouchers/{voucherId}")
    suspend fun removeVoucher(@Path("voucherId") voucherId: String): Result<LightCartDto, Throwable>
}

/** The voucher's code, with the payment checks the order uses (as the checkout request sends them). */
data class AddVoucherDto(
    @SerializedName("voucherCode") val voucherCode: String,
    @SerializedName("redeemedChecks") val redeemedChecks: List<String>,
    @SerializedName("removedChecks") val removedChecks: List<String>,
)
