/*
 * Keeps favorite-status changes in memory as a hot stream. publishFavoriteStatusChange wraps the
 * product reference and flag in a FavoriteUpdateEvent and emits it, and collectors receive it
 * through publicFlow.
 */
package com.renmero.mobile.android.feature.favorites.data

import com.renmero.mobile.android.core.common.domain.model.favorites.FavoriteUpdateEvent
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.lib.favorites.data.FavoriteStatusChangeMemoryStorage
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@Singleton
class FavoriteStatusChangeMemoryStorageImpl : FavoriteStatusChangeMemoryStorage {

    /**
     * With default settings there is no replay and no buffer, so only collectors active at emit
     * time receive an event.
     */
    private val sharedFlow = MutableSharedFlow<FavoriteUpdateEvent>()

    override val publicFlow: Flow<FavoriteUpdateEvent> = sharedFlow.asSharedFlow()

    override suspend fun publishFavoriteStatusChange(retailerProductId: RetailerProductReference, isFavorite: Boolean) {
        sharedFlow.emit(
            FavoriteUpdateEvent(
                retailerProductId = retailerProductId,
                isFavorite = isFavorite
            )
        )
    }
}
