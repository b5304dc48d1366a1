package com.renmero.mobile.android.lib.instalments.ui.model

import com.renmero.mobile.android.lib.instalments.domain.model.PaymentType

/** The payment groups shown as tabs, and the one selected. */
data class PaymentGroupsUI(
    val groups: List<PaymentType>,
    val selectedPaymentType: PaymentType?,
)
