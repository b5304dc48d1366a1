package com.renmero.mobile.android.feature.checkout.ui.summary.model

import androidx.annotation.StringRes
import com.renmero.mobile.android.common.domain.model.PaymentMethods
import com.renmero.mobile.android.common.domain.model.WalletInfo
import com.renmero.mobile.android.lib.instalments.domain.model.PaymentOptions
import com.renmero.mobile.core.basket.domain.model.Basket
import fr.monoprix.ocommerce.R

/**
 * The summary's payment section: whether it shows, the wallet (methods, selection, instalment
 * options), the deposit (buffer reservation) and total-may-change messages, the loyalty payment,
 * and the alerts about the payment method (none saved, none selected, expired).
 */
data class PaymentState(
    val isPaymentSectionVisible: Boolean = true,
    val walletInfo: WalletInfo,
    val bufferReservationMessage: Basket.BufferReservationMessage? = null,
    val loyaltyPayment: Basket.LoyaltyPayment = Basket.LoyaltyPayment(isEnabled = false, discount = null),
    val isPaymentExpired: Boolean = false,
    val totalMayChange: Basket.TotalMayChange? = null,
    val isSavingPaymentMethod: Boolean = false,
    val isPaymentMethodHidden: Boolean = false,
    val showNoSavedPayment: Boolean = false,
    @StringRes val expiredPaymentMessage: Int = R.string.checkout_summary_no_payment_methods,
    val showNoSelectedPayment: Boolean = false,
) {
    val paymentMethods: PaymentMethods = walletInfo.paymentMethods
    val paymentOptions: PaymentOptions? = walletInfo.paymentOptions
    val paymentSavingOption: Boolean = walletInfo.paymentSavingOption == true
    val isWalletInfoViewEnabled: Boolean = !walletInfo.paymentMethodsLoading
}
