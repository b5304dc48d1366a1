package com.renmero.mobile.android.feature.carriers.ui.layouts.map

import androidx.compose.foundation.lazy.LazyListScope

/** Adds the map layout's item to the list ([mapSlotItemContent]; the map itself needs maps-compose). */
fun addMapSlotScreen(lazyListScope: LazyListScope, data: MapSlotContentData) {
    lazyListScope.item(key = data.state.slot?.reference?.id ?: "map_slot", content = mapSlotItemContent)
}
