/*
 * Builds a slot expiry analytics event from a basket's fulfillment. Standard slots give their
 * delivery method, time window and expiry time, while a missing fulfillment or an on-demand slot
 * gives null, so no event is recorded.
 */
package com.renmero.mobile.android.analytics.cutoff

import com.renmero.mobile.android.core.common.domain.model.Slot
import com.renmero.mobile.android.lib.slot.analytics.SlotExpiryEvent
import com.renmero.mobile.core.basket.domain.model.Basket

class SlotExpiryEventMapper {
    fun toEvent(basket: Basket): SlotExpiryEvent? {
        val fulfillment = basket.details.fulfillment ?: return null
        return when (val slot = fulfillment.slot) {
            is Slot.Standard -> SlotExpiryEvent(
                fulfillmentType = slot.deliveryMethod,
                slotStartTime = slot.timeWindow.start,
                slotEndTime = slot.timeWindow.end,
                slotExpiryTime = fulfillment.expiryTime
            )
            is Slot.OnDemand -> null
        }
    }
}
