package com.renmero.mobile.android.core.common.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.joda.money.Money

/**
 * One line of an order summary: a charge or a saving of [amount], with an optional [note]
 * (for example "inc vat") shown after the [label].
 */
@Parcelize
data class OrderSummaryLine(
    val label: String,
    val note: String?,
    val amount: Money,
    val type: Type,
    val subType: SubType,
) : Parcelable {

    enum class Type { Charge, Saving }

    enum class SubType { Items, Bags, Savings, Vouchers, SplitsSummary, Delivery, Regular, SaverSlot, MultiDaySlot }
}
