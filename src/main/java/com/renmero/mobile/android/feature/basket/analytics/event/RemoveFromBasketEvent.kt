/*
 * Builds the Firebase remove_from_cart event in two shapes. The list form derives the event value
 * from its items, while the older form describes one product through its own fields. Both fill a
 * Bundle by hand, so optional values that are null are left out rather than stored as null.
 */
package com.renmero.mobile.android.feature.basket.analytics.event

import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.service.analytics.AddRemoveProductActionType
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.events.AnalyticsProductItem
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import org.joda.money.CurrencyUnit
import org.joda.money.Money

// A product taken out of the basket (declared nowhere, written from SendRemovalItemEventUseCaseImpl's calls): the
// GA4 event with its item list, and the older flat one.

data class RemoveFromBasketEvent(
    val eventId: String?,
    val actionType: AddRemoveProductActionType,
    val currencyCode: CurrencyUnit?,
    val items: List<AnalyticsProductItem>,
) : Event(), FirebaseReportable {

    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = "remove_from_cart",
            bundle = android.os.Bundle().apply {
                eventId?.let { putString("event_id", it) }
                putString("action_type", actionType.name)
                // Currency is written only when known, while value is always sent, so a null
                // currency leaves a value without a currency key.
                currencyCode?.let { putString("currency", it.code) }
                // Sums each item's value amount as a double. Items worth 1.50 and 2.25 give 3.75,
                // and an empty item list gives 0.0.
                putDouble("value", items.sumOf { it.value.amount.toDouble() })
                // Each item becomes its own nested bundle. The list is copied into an ArrayList
                // because putParcelableArrayList takes that type.
                putParcelableArrayList("items", ArrayList(items.map { it.toFirebaseBundle() }))
            },
        )
}

data class RemoveFromBasketEventOld(
    val pageId: PageId,
    val eventId: String?,
    val retailerProductId: RetailerProductReference,
    val name: String?,
    val quantity: Long,
    val price: Money?,
    val variant: String?,
    val brand: String?,
    val productIndex: Int,
    val actionType: AddRemoveProductActionType,
) : Event(), FirebaseReportable {

    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = "remove_from_cart",
            bundle = android.os.Bundle().apply {
                putString("page_id", pageId.name)
                eventId?.let { putString("event_id", it) }
                putString("item_id", retailerProductId.id)
                name?.let { putString("item_name", it) }
                putLong("quantity", quantity)
                // Price and currency both come from the same Money, so they are written together
                // or both left out.
                price?.let { putDouble("price", it.amount.toDouble()); putString("currency", it.currencyUnit.code) }
                variant?.let { putString("item_variant", it) }
                brand?.let { putString("item_brand", it) }
                // Stored as a long, the same way quantity is.
                putLong("index", productIndex.toLong())
                putString("action_type", actionType.name)
            },
        )
}
