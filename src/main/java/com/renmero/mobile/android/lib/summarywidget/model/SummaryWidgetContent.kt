package com.renmero.mobile.android.lib.summarywidget.model

import com.renmero.mobile.android.core.common.domain.PaymentMethodType
import com.renmero.mobile.android.core.common.domain.model.OrderSummaryLine
import com.renmero.mobile.android.core.common.domain.model.TaxDetails

/**
 * Everything the order summary shows: the total, the summary lines above and below the tax
 * section, the payment method and how the payment is split.
 */
data class SummaryWidgetContent(
    val totalPrice: SummaryWidgetTotalPrice,
    val primaryLines: List<OrderSummaryLine> = emptyList(),
    val secondaryLines: List<OrderSummaryLine> = emptyList(),
    val paymentMethod: PaymentMethodType? = null,
    val taxDetails: TaxDetails? = null,
    val paymentSplit: List<OrderSummaryLine> = emptyList(),
)
