package com.renmero.mobile.android.core.common.domain.model.shoppinglists

import com.renmero.mobile.android.core.common.reference.ListReference

/** A shopping list by its name, and whether it holds the product asked about ([containsProduct], null if none was). */
data class BasicShoppingListInfo(
    val id: ListReference,
    val name: String,
    val containsProduct: Boolean? = null,
)
