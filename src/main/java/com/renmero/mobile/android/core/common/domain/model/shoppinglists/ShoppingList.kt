package com.renmero.mobile.android.core.common.domain.model.shoppinglists

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.reference.ListReference
import org.joda.money.Money
import org.joda.time.DateTime

/**
 * One of the customer's shopping lists: its [itemCount] products, how many are on offer, what they cost together
 * ([price], null where the server gives no price, also read as [total]; [subtotal] before offers, [discountedTotal] what
 * the offers take off), the images of its first products and, read one list at a time, its [items]; [sharedBy] names whoever shared it.
 */
data class ShoppingList(
    val id: ListReference,
    val name: String,
    val itemCount: Int,
    val offersCount: Int,
    val price: Money?,
    val productImageUrls: List<String>,
    val subtotal: Money,
    val discountedTotal: Money?,
    val lastUpdated: DateTime,
    val items: List<ProductItem> = emptyList(),
    val sharedBy: String? = null,
) {
    val total: Money? get() = price
}
