package com.renmero.mobile.android.lib.product.dynamic

import com.renmero.mobile.android.lib.favorites.data.FavoriteStatusChangeMemoryStorage
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Hands the product status changes published in the app to a screen's callbacks for as long as
 * [scope] lives.
 */
class DynamicProductUpdateObserver @Inject constructor(
    private val favoriteStatusChanges: FavoriteStatusChangeMemoryStorage,
) {
    fun observe(scope: CoroutineScope, callbacks: DynamicProductUpdateCallbacks) {
        scope.launch {
            favoriteStatusChanges.publicFlow.collect { callbacks.onFavoriteUpdate(it) }
        }
    }
}
