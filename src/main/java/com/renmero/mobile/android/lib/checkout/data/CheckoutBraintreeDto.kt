package com.renmero.mobile.android.lib.checkout.data

import com.google.gson.annotations.SerializedName

/**
 * What the Braintree drop-in needs to take the payment of a checkout.
 */
data class CheckoutBraintreeDto(
    @SerializedName("clientToken") val clientToken: String,
    @SerializedName("amount") val amount: String,
    @SerializedName("challengeRequested") val challengeRequested: Boolean?,
)
