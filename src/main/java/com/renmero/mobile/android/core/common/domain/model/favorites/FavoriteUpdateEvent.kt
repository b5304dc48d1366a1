package com.renmero.mobile.android.core.common.domain.model.favorites

import com.renmero.mobile.android.core.common.reference.RetailerProductReference

/**
 * A product was added to or removed from the customer's favourites.
 */
data class FavoriteUpdateEvent(
    val retailerProductId: RetailerProductReference,
    val isFavorite: Boolean,
) {
    val retailerProductReference: RetailerProductReference get() = retailerProductId
}
