package com.renmero.mobile.android.lib.checkout.model.payment

import com.google.gson.annotations.SerializedName

/**
 * The body of a checkout request: either a payment (method, checks, whether to save the method) or,
 * for a slot checkout, the slot and cart; the billing address goes with both.
 */
data class CheckoutDto(
    @SerializedName("paymentMethodId") val paymentMethodId: String? = null,
    @SerializedName("redeemedChecks") val redeemedChecks: List<String>? = null,
    @SerializedName("removedChecks") val removedChecks: List<String>? = null,
    @SerializedName("savePaymentMethod") val savePaymentMethod: Boolean? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("retailerFinancingPlanId") val retailerFinancingPlanId: String? = null,
    @SerializedName("slotId") val slotId: String? = null,
    @SerializedName("cartId") val cartId: String? = null,
    @SerializedName("billingAddressId") val billingAddressId: String,
)
