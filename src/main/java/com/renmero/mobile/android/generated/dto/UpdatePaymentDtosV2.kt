package com.renmero.mobile.android.generated.dto

import com.google.gson.annotations.SerializedName

/** POST v2/orders/update-payment/complete: the token the provider's 3-D Secure page ended with. */
data class UpdatePaymentCompleteRequestDtoV2(
    @SerializedName("token") val token: String?,
)

/** POST v2/orders/{orderId}/update-payment's answer: the 3-D Secure challenge the customer passes. */
data class UpdatePaymentResponseDtoV2(
    @SerializedName("challenge") val challenge: ThreeDSChallengeDtoV2?,
)

data class ThreeDSChallengeDtoV2(
    @SerializedName("acsUrl") val acsUrl: String,
    @SerializedName("successUrl") val successUrl: String?,
    @SerializedName("errorUrl") val errorUrl: String?,
    @SerializedName("cancelUrl") val cancelUrl: String?,
)
