/*
 * Small helpers that format a placed order's total and match a saved payment method to an order.
 */
package com.renmero.mobile.android.feature.payments.update.domain.model

import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.lib.order.domain.model.PlacedOrder
import com.renmero.mobile.android.lib.payment.model.PaymentMethod

internal fun PlacedOrder.formatTotal(moneyFormatter: MoneyPresentationFormatter) =
    moneyFormatter.format(totals.total)

/**
 * True only when the saved method's inner id string equals the payment method id recorded on the
 * order.
 */
internal fun PaymentMethod.Saved.isSavedMethodForOrder(
    order: PlacedOrder
) = id.id == order.payment.paymentMethodId
