/*
 * Gson shape of the failed-payments answer: a list of orders, each with an id and a Money amount,
 * every field nullable.
 */
package com.renmero.mobile.android.lib.payment.data

import com.google.gson.annotations.SerializedName
import org.joda.money.Money

data class FailedPaymentsResponseDto(
    @SerializedName("failedPayments") val failedPayments: List<FailedPaymentDto>?,
) {
    data class FailedPaymentDto(
        @SerializedName("orderId") val orderId: String?,
        @SerializedName("amount") val amount: Money?,
    )
}
