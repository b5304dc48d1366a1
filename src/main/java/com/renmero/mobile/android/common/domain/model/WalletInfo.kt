package com.renmero.mobile.android.common.domain.model

import com.renmero.mobile.android.lib.instalments.domain.model.PaymentOptions
import com.renmero.mobile.android.lib.instalments.ui.model.PaymentGroupsUI
import com.renmero.mobile.android.lib.payment.model.PaymentMethod

/**
 * The wallet as the checkout sees it: whether the methods are still loading, the payment methods and
 * the selected one, whether a new method is saved, whether the order is paid outside the app
 * ([isExternal]), the payment groups and instalment options when the payment provider offers them,
 * and whether a new card may be used without saving it ([paymentSavingOption]; null: not said).
 */
data class WalletInfo(
    val paymentMethodsLoading: Boolean = false,
    val paymentMethods: PaymentMethods,
    val savePaymentMethod: Boolean = false,
    val isExternal: Boolean = false,
    val paymentGroups: PaymentGroupsUI? = null,
    val paymentOptions: PaymentOptions? = null,
    val paymentSavingOption: Boolean? = null,
)

/**
 * The customer's usable saved methods, the new card used without saving it ([temporaryMethod], when
 * offered) and the one chosen for this order (null: none chosen).
 */
data class PaymentMethods(
    val validMethods: List<PaymentMethod.Saved>,
    val temporaryMethod: PaymentMethod.Unsaved? = null,
    val selectedPaymentMethod: PaymentMethod?,
)

/** No methods known yet, none chosen. */
fun defaultPaymentMethods(): PaymentMethods = PaymentMethods(emptyList(), null, null)
