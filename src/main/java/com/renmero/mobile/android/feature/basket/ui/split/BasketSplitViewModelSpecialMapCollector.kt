package com.renmero.mobile.android.feature.basket.ui.split

import com.renmero.mobile.android.core.common.analytics.PageViewIdHolder
import java.util.UUID
import kotlinx.coroutines.flow.FlowCollector

// Emits the page view id of the given record downstream.
internal suspend fun FlowCollector<UUID>.notify(record: PageViewIdHolder.PageViewIdRecord) {
    val id = record.pageViewId
    // Suspends until the downstream collector has taken the id.
    this.emit(id)
}
