/*
 * Builds the analytics page event sent when the checkout order button is clicked, tagged with the
 * page view id and the order reference as an orderId attribute.
 */
package com.renmero.mobile.android.feature.slot.analytics

import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.lib.slot.analytics.AddressPageEventMapper
import com.renmero.mobile.android.service.analytics.events.PageEvent
import java.util.UUID

internal class AddressPageEventMapperImpl : AddressPageEventMapper {

    /**
     * The event id and description are fixed strings, so only the page view id and the order text
     * differ between calls; the order text is whatever OrderReference.toString returns.
     */
    override fun checkoutOrderButtonEvent(pageViewId: UUID, orderReference: OrderReference): PageEvent {
        return PageEvent(
            pageViewId = pageViewId,
            type = PageEvent.Type(
                id = "CHECKOUT_ORDER_BUTTON_CLICKED",
                description = "User clicked checkout order button",
            ),
            pageAttributes = listOf(
                PageEvent.PageAttribute(
                    name = "orderId",
                    value = orderReference.toString(),
                ),
            ),
        )
    }
}
