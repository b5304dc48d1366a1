package com.renmero.mobile.android.feature.shoppinglists.analytics.events

import com.renmero.mobile.android.core.common.reference.ListReference
import com.renmero.mobile.android.service.analytics.Event
import java.util.UUID

/** Something the customer did with the list [listId] (on the page view [pageViewId], to the product [productId]). */
class ShoppingListEvent(
    val listId: ListReference,
    val action: Action,
    val pageViewId: UUID? = null,
    val productId: String? = null,
) : Event() {
    enum class Action { AllProductsAddedToBasket, ListCreated, ProductAddedToList, ProductAddedToBasket }
}
