package com.renmero.mobile.android.lib.checkout.domain.model

import android.os.Parcelable
import com.renmero.mobile.android.core.common.reference.OrderReference
import kotlinx.parcelize.Parcelize

/**
 * How a checkout request ended: the order was placed, or the payment needs a 3-D Secure challenge
 * or the Braintree drop-in first.
 */
sealed class CheckoutResult {

    @Parcelize
    data class Complete(
        val orderId: OrderReference,
        val isEditingOrder: Boolean,
    ) : CheckoutResult(), Parcelable

    data class PspWeb3DSChallenge(
        val p1: String,
        val p2: String,
        val p3: String,
        val p4: String,
        val md: String,
        val acsUrl: String,
    ) : CheckoutResult()

    data class BraintreeInfo(
        val clientToken: String,
        val amount: String,
        val challengeRequested: Boolean,
    ) : CheckoutResult()
}
