package com.renmero.mobile.android.lib.payment.dto

import com.google.gson.annotations.SerializedName

/**
 * One payment provider as GET v1/payment-providers answers it (declared nowhere).
 */
data class PaymentProviderDto(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
)
