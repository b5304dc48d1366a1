/*
 * Sealed set of wallet screen events: one asks to confirm deletion of a specific saved payment
 * method, the other asks to open the add flow.
 */
package com.renmero.mobile.android.feature.wallet.ui

import com.renmero.mobile.android.lib.payment.model.PaymentMethod

sealed class WalletEvent {
    class ShowDeletePaymentMethodConfirmationDialog(val paymentMethod: PaymentMethod.Saved) : WalletEvent()
    data object ShowAddPaymentMethod : WalletEvent()
}
