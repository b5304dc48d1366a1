package com.renmero.mobile.android.lib.checkout.analytics.events

import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.events.AnalyticsProductItem
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import org.joda.money.Money

// The customer set out to check out [products] (declared nowhere, written from BasketViewModelAnalyticsDelegate's
// calls): the GA4 event with the order and its total (null when no basket is known), and the older one with where
// checking out started.

data class BeginCheckoutEvent(
    val transactionId: String?,
    val value: Money?,
    val products: List<AnalyticsProductItem>,
) : Event(), FirebaseReportable {

    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = "begin_checkout",
            bundle = android.os.Bundle().apply {
                transactionId?.let { putString("transaction_id", it) }
                value?.let { putDouble("value", it.amount.toDouble()); putString("currency", it.currencyUnit.code) }
                putParcelableArrayList("items", ArrayList(products.map { it.toFirebaseBundle() }))
            },
        )
}

data class BeginCheckoutEventOld(
    val location: Location,
    val products: List<AnalyticsProductItem>,
) : Event(), FirebaseReportable {

    enum class Location { BASKET }

    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = "begin_checkout",
            bundle = android.os.Bundle().apply {
                putString("location", location.name.lowercase())
                putParcelableArrayList("items", ArrayList(products.map { it.toFirebaseBundle() }))
            },
        )
}
