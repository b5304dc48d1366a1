package com.renmero.mobile.android.lib.instalments.ui.model

import com.renmero.mobile.android.lib.instalments.domain.model.PaymentType

/** The payment groups the selector shows, and the one selected. */
data class PaymentGroupsUI(
    val groupedMethods: List<PaymentMethodGroupUI>,
    val selectedPaymentType: PaymentType,
)
