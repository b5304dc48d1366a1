/*
 * Turns scheduled analytics messages into recorded analytics events. For a slot expiry it rechecks
 * the current basket, maps it to an event and records it through the analytics manager.
 */
package com.renmero.mobile.android.analytics.cutoff

import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.core.basket.data.BasketManager

import org.joda.time.DateTime

import timber.log.Timber

@OpenForTesting
class CutoffAnalyticsMessageReporter(
    private val analyticsManager: AnalyticsManager,
    private val basketManager: BasketManager,
    private val slotExpiryEventMapper: SlotExpiryEventMapper
) {
    open fun report(analyticsMessage: AnalyticsMessage) {
        Timber.d("report: ${analyticsMessage.type} at ${analyticsMessage.triggerTime}")
        when (analyticsMessage.type) {
            AnalyticsMessage.Type.SlotExpiredMessage -> handleSlotExpired(analyticsMessage.triggerTime)
        }
    }

    private fun handleSlotExpired(triggerTime: DateTime) {
        // A missing basket or fulfillment ends handling silently.
        val basket = basketManager.basket ?: return
        val fulfillment = basket.details.fulfillment ?: return
        // Stale messages are dropped: if the basket changed after scheduling, its expiry no longer
        // equals the trigger time, so nothing is recorded.
        val isBasketCurrent = fulfillment.expiryTime != null && fulfillment.expiryTime == triggerTime
        Timber.d("handleSlotExpiredMessage: $isBasketCurrent")
        if (isBasketCurrent) {
            val event = slotExpiryEventMapper.toEvent(basket)
            // The mapper returns null for on-demand slots, so those are never recorded.
            event?.let { analyticsManager.recordEvent(it) }
        }
    }
}
