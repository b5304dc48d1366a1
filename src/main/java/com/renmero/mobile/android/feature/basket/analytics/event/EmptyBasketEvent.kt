package com.renmero.mobile.android.feature.basket.analytics.event

import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.service.analytics.events.PageEvent
import java.util.UUID

/** The customer asked to empty the basket of the order [orderReference], on the page shown under [pageViewId]. */
fun EmptyBasketEvent(pageViewId: UUID, orderReference: OrderReference): PageEvent = PageEvent(
    pageViewId = pageViewId,
    type = PageEvent.Type(id = "EMPTY_BASKET_CLICKED", description = "The empty basket button was clicked"),
    pageAttributes = listOf(PageEvent.PageAttribute(name = "orderId", value = orderReference.id)),
)
