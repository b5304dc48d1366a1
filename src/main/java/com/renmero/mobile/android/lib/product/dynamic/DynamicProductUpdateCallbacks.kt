package com.renmero.mobile.android.lib.product.dynamic

import com.renmero.mobile.android.core.common.domain.model.favorites.FavoriteUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.regulars.RegularUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ListUpdateEvent

/**
 * A screen that shows products and updates them when their favourite, list or regular status changes
 * elsewhere in the app.
 */
interface DynamicProductUpdateCallbacks {
    fun onRegularUpdate(regularUpdateEvent: RegularUpdateEvent)

    fun onFavoriteUpdate(favoriteUpdateEvent: FavoriteUpdateEvent)

    fun onListUpdate(listUpdateEvent: ListUpdateEvent)
}
