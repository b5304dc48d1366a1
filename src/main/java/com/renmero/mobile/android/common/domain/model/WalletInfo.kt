package com.renmero.mobile.android.common.domain.model

import com.renmero.mobile.android.lib.instalments.domain.model.PaymentOptions
import com.renmero.mobile.android.lib.instalments.ui.model.PaymentGroupsUI
import com.renmero.mobile.android.lib.payment.model.PaymentMethod

/**
 * The wallet as the checkout sees it: the payment methods and the selected one, whether a new method
 * is saved, whether the order is paid outside the app ([isExternal]), and the payment groups and
 * instalment options when the payment provider offers them.
 */
data class WalletInfo(
    val paymentMethods: PaymentMethods,
    val savePaymentMethod: Boolean = false,
    val isExternal: Boolean = false,
    val paymentGroups: PaymentGroupsUI? = null,
    val paymentOptions: PaymentOptions? = null,
)

/** The customer's usable saved methods and the one chosen for this order (null: none chosen). */
data class PaymentMethods(
    val validMethods: List<PaymentMethod.Saved>,
    val selectedPaymentMethod: PaymentMethod?,
)
