/*
 * Turns loyalty screen moments into PageEvents tied to one page view. Each public map method fixes
 * an event id and a description, then passes its named attributes to one private builder. That
 * builder turns each name and value pair into a PageAttribute.
 */
package com.renmero.mobile.android.lib.loyalty.domain.analytics

import com.renmero.mobile.android.service.analytics.events.PageEvent
import java.util.UUID
import javax.inject.Inject

/**
 * Builds the loyalty page events. Attributes whose value is empty are left out.
 */
internal class LoyaltyAnalyticsEventMapper @Inject constructor() {

    /**
     * Takes no attributes, so its PageEvent gets an empty attribute list.
     */
    fun mapPageViewEvent(pageViewId: UUID): PageEvent =
        event(pageViewId, "LOYALTY_VIEWED", "Loyalty points were shown")

    fun mapBalanceEvent(pageViewId: UUID, orderId: String, availablePoints: String): PageEvent =
        event(pageViewId, "LOYALTY_BALANCE", "Loyalty balance was shown", ORDER_ID to orderId, "availablePoints" to availablePoints)

    fun mapPointsAddedEvent(pageViewId: UUID, orderId: String, loyaltyPoints: String): PageEvent =
        event(pageViewId, "LOYALTY_POINTS_ADDED", "Loyalty points were added to the order", ORDER_ID to orderId, "loyaltyPoints" to loyaltyPoints)

    /**
     * An empty failureSource or failureMessage drops only that attribute. The event itself is
     * still built, with orderId and whichever values are left.
     */
    fun mapAddPointsFailureEvent(pageViewId: UUID, orderId: String, failureSource: String, failureMessage: String): PageEvent =
        event(
            pageViewId,
            "LOYALTY_POINTS_ADD_FAILURE",
            "Adding loyalty points to the order failed",
            ORDER_ID to orderId,
            "failureSource" to failureSource,
            "failureMessage" to failureMessage,
        )

    /**
     * Attributes keep the order in which they are passed. Only the value is checked: with
     * "availablePoints" to "", the pair is dropped, while "0" stays.
     */
    private fun event(pageViewId: UUID, id: String, description: String, vararg attributes: Pair<String, String>) =
        PageEvent(
            pageViewId = pageViewId,
            type = PageEvent.Type(id = id, description = description),
            pageAttributes = attributes.filter { it.second.isNotEmpty() }.map { (name, value) -> PageEvent.PageAttribute(name = name, value = value) },
        )

    private companion object {
        // This is the attribute key shared by the three order-scoped events.
        const val ORDER_ID = "orderId"
    }
}
