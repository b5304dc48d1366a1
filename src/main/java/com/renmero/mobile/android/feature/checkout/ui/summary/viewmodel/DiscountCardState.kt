/*
 * Holds the checkout summary's discount card state as value-compared data classes: loyalty
 * redemption, vouchers and payment checks, each in its own nested state.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary.viewmodel

import com.renmero.mobile.android.lib.loyalty.domain.model.LoyaltyLabel
import com.renmero.mobile.android.lib.voucher.model.VoucherDetails
import com.renmero.mobile.core.basket.domain.model.PaymentChecks

data class DiscountCardState(val loyalty: LoyaltyState, val vouchersState: VouchersState, val paymentChecksState: PaymentChecksState) {

    data class LoyaltyState(
        val redeemingEnabled: Boolean,
        val appliedLoyalty: LoyaltyLabel?,
        val removingFromBasket: Boolean,
    )

    data class PaymentChecksState(val paymentChecksEnabled: Boolean, val paymentChecks: PaymentChecks?, val isToastShown: Boolean = false) {
        /**
         * Both getters are computed on each read, so isEnabled mirrors the flag and isAvailable
         * follows the current paymentChecks.
         */
        val isEnabled: Boolean get() = paymentChecksEnabled
        val isAvailable: Boolean get() = hasUserOwnedChecks()

        /**
         * A null paymentChecks, a null checks list or an empty list all give false; the == true
         * comparison turns a null result into false.
         */
        fun hasUserOwnedChecks(): Boolean = paymentChecks?.checks?.isNotEmpty() == true

        /**
         * Applies the same null-to-false rule one level deeper, to the redeemed checks of the
         * current order.
         */
        fun hasChecksUsedInOrder(): Boolean = paymentChecks?.checksUsedInOrder?.redeemed?.isNotEmpty() == true
    }

    data class VouchersState(
        val multipleVouchersEnabled: Boolean,
        val voucherDetails: List<VoucherDetails>,
    )
}
