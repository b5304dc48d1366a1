package com.renmero.mobile.android.lib.order.analytics

import com.renmero.mobile.android.service.analytics.events.PageEvent
import java.util.UUID
import javax.inject.Inject

/** The events of a list of order items: a group of items opened or closed on the page shown under a page view. */
class OrderItemsAnalyticsMapper @Inject constructor() {

    fun mapGroupExpandedEvent(pageViewId: UUID, isExpanded: Boolean): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = if (isExpanded) {
            PageEvent.Type(id = "ORDER_ITEMS_EXPANDED", description = "The order items were expanded")
        } else {
            PageEvent.Type(id = "ORDER_ITEMS_COLLAPSED", description = "The order items were collapsed")
        },
    )
}
