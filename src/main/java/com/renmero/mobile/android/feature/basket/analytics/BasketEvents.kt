/*
 * Defines two basket events that can be recorded through AnalyticsManager and that turn themselves
 * into Firebase events as FirebaseReportable. Each event keeps the raw values it was built with.
 * toFirebaseEvent maps them into a name and a bundle of parameters only when a reporter asks.
 */
package com.renmero.mobile.android.feature.basket.analytics

import androidx.core.os.bundleOf
import com.renmero.mobile.android.core.service.analytics.AddRemoveProductActionType
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices

/**
 * A product's basket quantity went up ([quantityChange] > 0) or down.
 */
class BasketQuantityChangedEvent(
    val pageId: PageId,
    val retailerProductId: String,
    val productId: String,
    val productName: String,
    val quantityChange: Int,
    val sourceSection: String?,
    val productIndex: Int,
    val actionType: AddRemoveProductActionType,
    val orderReference: String?,
    val ordersCountForLast90Days: Int?,
    val hasActiveSubscription: Boolean,
) : Event(), FirebaseReportable {

    /**
     * The sign of quantityChange picks the event name, and its absolute value becomes the
     * quantity. A change of -2 is sent as remove_from_cart with quantity 2, and 3 as add_to_cart
     * with quantity 3; a change of 0 counts as a removal. Null section, order and count values are
     * still put into the bundle as null entries.
     */
    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = if (quantityChange > 0) "add_to_cart" else "remove_from_cart",
            bundle = bundleOf(
                "item_id" to retailerProductId,
                "item_name" to productName,
                "quantity" to kotlin.math.abs(quantityChange),
                "index" to productIndex,
                "page_id" to pageId.name,
                "section" to sourceSection,
                "action_type" to actionType.name,
                "order_id" to orderReference,
                "orders_last_90_days" to ordersCountForLast90Days,
                "has_active_subscription" to hasActiveSubscription,
            )
        )
}

/**
 * The first product went into an empty basket.
 */
class FirstItemAddedEvent : Event(), FirebaseReportable {

    /**
     * Carries no parameters, so its bundle is empty.
     */
    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(name = "first_item_added", bundle = bundleOf())
}
