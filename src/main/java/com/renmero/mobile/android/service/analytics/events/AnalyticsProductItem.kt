package com.renmero.mobile.android.service.analytics.events

import android.os.Bundle
import androidx.core.os.bundleOf
import org.joda.money.Money

/**
 * A product as an analytics event reports it: what it is, its unit price, how many and where it stood
 * in its list (-1: not in a list) and that list's name, when known.
 */
data class AnalyticsProductItem(
    val retailerProductId: String,
    val name: String,
    val brand: String,
    val price: Money,
    val quantity: Long,
    val index: Int = -1,
    val listName: String? = null,
) {
    val value: Money get() = price.multipliedBy(quantity)

    fun toFirebaseBundle(): Bundle =
        bundleOf(
            "item_id" to retailerProductId,
            "item_name" to name,
            "item_brand" to brand,
            "price" to price.amount.toDouble(),
            "quantity" to quantity,
        ).apply {
            if (index >= 0) putLong("index", index.toLong())
            listName?.let { putString("item_list_name", it) }
        }
}
