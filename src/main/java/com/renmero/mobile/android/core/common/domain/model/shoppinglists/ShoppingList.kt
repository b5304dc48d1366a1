package com.renmero.mobile.android.core.common.domain.model.shoppinglists

import com.renmero.mobile.android.core.common.reference.ListReference
import org.joda.money.Money

/**
 * One of the customer's shopping lists as the lists screen shows it: its [itemCount] products, how many are on
 * offer, what they cost together ([price], null where the server gives no price) and the images of its first products.
 */
data class ShoppingList(
    val id: ListReference,
    val name: String,
    val itemCount: Int,
    val offersCount: Int,
    val price: Money?,
    val productImageUrls: List<String>,
)
