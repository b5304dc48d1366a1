/*
 * Builds the analytics page event for a click on the subscription banner. The event is tied to its
 * page view by id and carries the subscription's id and status as attributes.
 */
package com.renmero.mobile.android.lib.subscription.analytics

import com.renmero.mobile.android.core.common.ui.subscription.Subscription
import com.renmero.mobile.android.service.analytics.events.PageEvent
import java.util.UUID

/** The event of the customer opening a subscription (the delivery pass) from its banner. */
object SubscriptionEventMapper {

    /**
     * Each call builds a new event from its two inputs; nothing is kept between calls.
     */
    fun map(pageViewId: UUID, subscription: Subscription) = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(id = "SUBSCRIPTION_BANNER_CLICKED", description = "The subscription banner was clicked"),
        pageAttributes = listOf(
            PageEvent.PageAttribute("subscriptionId", subscription.id),
            PageEvent.PageAttribute("subscriptionStatus", subscription.status),
        ),
    )
}
