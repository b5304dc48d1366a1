package com.renmero.mobile.android.core.common.domain.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import org.joda.money.Money

/**
 * Details of taxation for a [subTotal].
 */
@Parcelize
data class TaxDetails(val subTotal: Money, val note: CharSequence? = null, val taxes: List<Tax>) : Parcelable {
    /** The sum of [taxes], in the currency of [subTotal]. */
    val totalTax: Money get() = taxes.fold(Money.zero(subTotal.currencyUnit)) { total, tax -> total.plus(tax.amount) }
}
