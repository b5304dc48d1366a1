package com.renmero.mobile.android.core.common.domain.model.shoppinglists

import com.renmero.mobile.android.core.common.domain.model.orderchanges.UnavailableItem

/** What putting a whole list in the basket did: [addedItemsCount] of its [totalItemsCount] products went in. */
data class AddShoppingListToBasketResult(
    val addedItemsCount: Int,
    val totalItemsCount: Int,
    val missingItems: List<UnavailableItem>,
)
