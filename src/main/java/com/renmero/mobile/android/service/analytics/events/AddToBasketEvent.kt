/*
 * Turns one add-to-basket action into the Firebase add_to_cart event, packing order, action,
 * currency, total value and one bundle per item into a single Bundle.
 */
package com.renmero.mobile.android.service.analytics.events

import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.service.analytics.AddRemoveProductActionType
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices

/**
 * Products put in the basket of [basketOrderReference] (null: no basket yet) in one go, priced in [currencyCode].
 */
data class AddToBasketEvent(
    val basketOrderReference: OrderReference?,
    val actionType: AddRemoveProductActionType,
    val currencyCode: String,
    val items: List<AnalyticsProductItem>,
) : Event(), FirebaseReportable {

    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = "add_to_cart",
            bundle = android.os.Bundle().apply {
                // order_id is left out entirely when there is no basket yet, rather than sent
                // empty.
                basketOrderReference?.let { putString("order_id", it.toString()) }
                // action_type carries the enum constant's name, so renaming a constant changes the
                // reported value.
                putString("action_type", actionType.name)
                putString("currency", currencyCode)
                // value sums price times quantity per item as doubles: one item at 1.50 with
                // quantity 2 plus one at 3.00 with quantity 1 gives 6.0; an empty list gives 0.0.
                putDouble("value", items.sumOf { it.value.amount.toDouble() })
                putParcelableArrayList("items", ArrayList(items.map { it.toFirebaseBundle() }))
            },
        )
}
