package com.renmero.mobile.android.lib.payment.data

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import org.joda.money.Money
import retrofit2.http.GET
import retrofit2.http.Headers

interface FailedPaymentsRestClient {

    @Headers("Accept: application/json")
    @GET("v1/orders/failed-payments")
    fun fetchFailedPayments(): Single<FailedPaymentsResponseDto>
}

data class FailedPaymentsResponseDto(
    @SerializedName("failedPayments") val failedPayments: List<FailedPaymentDto>?,
) {
    data class FailedPaymentDto(
        @SerializedName("orderId") val orderId: String?,
        @SerializedName("amount") val amount: Money?,
    )
}
