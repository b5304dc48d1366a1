/*
 * The four screen states WalletViewModel sets: Loading, a method list, a failure holding its
 * Throwable, and Empty.
 */
package com.renmero.mobile.android.feature.wallet.ui

import com.renmero.mobile.android.lib.payment.model.PaymentMethod

sealed class WalletViewState {
    object Loading : WalletViewState()
    data class ShowPaymentMethods(val paymentMethods: List<PaymentMethod>) : WalletViewState()
    data class ShowError(val error: Throwable) : WalletViewState()
    object Empty : WalletViewState()
}
