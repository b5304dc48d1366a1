/*
 * Builds the address page's analytics events.
 */
package com.renmero.mobile.android.lib.slot.analytics

import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.service.analytics.events.PageEvent
import java.util.UUID

/** The address page's analytics events. */
interface AddressPageEventMapper {
    /**
     * Event for the checkout order button, tied to the page view and the order.
     */
    fun checkoutOrderButtonEvent(pageViewId: UUID, orderReference: OrderReference): PageEvent
}
