package com.renmero.mobile.android.feature.basket.analytics

import com.renmero.mobile.android.feature.basket.analytics.event.BasketChangeViewTypeEvent
import com.renmero.mobile.android.service.analytics.events.PageEvent

/**
 * The basket's page events (declared nowhere, written from the basket view model's call).
 */
object BasketPageEventMapper {
    fun mapViewTypeChange(event: BasketChangeViewTypeEvent): PageEvent = PageEvent(
        pageViewId = checkNotNull(event.pageViewId),
        type = PageEvent.Type(id = "BASKET_VIEW_TYPE_CHANGED", description = "The basket's products were shown as a list or a grid"),
        pageAttributes = listOf(PageEvent.PageAttribute("viewType", event.viewType.name)),
    )
}
