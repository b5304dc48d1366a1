package com.renmero.mobile.android.core.common.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.joda.money.Money

/**
 * A product's price. While a promotion runs, [promotionPrice] is what the customer pays; the call
 * to action strings are the unit-price texts shown under each price.
 */
@Parcelize
data class Price(
    val regularPrice: Money,
    val promotionPrice: Money?,
    val regularCallToAction: String?,
    val promotionCallToAction: String?,
) : Parcelable {
    val currentPrice: Money get() = promotionPrice ?: regularPrice
    val current: Money get() = currentPrice
    val money: Money get() = currentPrice
    val regular: Money get() = regularPrice

    val pricePerUnit: String? get() = if (promotionPrice != null) promotionCallToAction ?: regularCallToAction else regularCallToAction

    fun isDiscounted(): Boolean = currentPrice.isLessThan(regularPrice)
}
