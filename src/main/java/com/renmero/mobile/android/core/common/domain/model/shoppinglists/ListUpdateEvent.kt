package com.renmero.mobile.android.core.common.domain.model.shoppinglists

import com.renmero.mobile.android.core.common.reference.RetailerProductReference

/**
 * A product was put in or taken out of the customer's shopping lists: [isInList] tells whether it is
 * in any list now.
 */
data class ListUpdateEvent(
    val retailerProductReference: RetailerProductReference,
    val isInList: Boolean,
)
