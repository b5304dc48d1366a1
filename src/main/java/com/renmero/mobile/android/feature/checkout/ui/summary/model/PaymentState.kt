package com.renmero.mobile.android.feature.checkout.ui.summary.model

import com.renmero.mobile.android.common.domain.model.WalletInfo
import com.renmero.mobile.core.basket.domain.model.Basket

/**
 * The summary's payment section: whether it shows, the wallet (methods, selection, instalment
 * options), the deposit (buffer reservation) message and the loyalty payment.
 */
data class PaymentState(
    val isPaymentSectionVisible: Boolean,
    val walletInfo: WalletInfo,
    val bufferReservationMessage: Basket.BufferReservationMessage? = null,
    val loyaltyPayment: Basket.LoyaltyPayment = Basket.LoyaltyPayment(isApplied = false, message = null),
)
