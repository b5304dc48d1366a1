package com.renmero.mobile.android.lib.favorites.data

import com.renmero.mobile.android.core.common.domain.model.favorites.FavoriteUpdateEvent
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import kotlinx.coroutines.flow.Flow

/**
 * Passes each change of a product's favourite status on to the screens that show the product.
 */
interface FavoriteStatusChangeMemoryStorage {
    val publicFlow: Flow<FavoriteUpdateEvent>

    suspend fun publishFavoriteStatusChange(retailerProductId: RetailerProductReference, isFavorite: Boolean)
}
