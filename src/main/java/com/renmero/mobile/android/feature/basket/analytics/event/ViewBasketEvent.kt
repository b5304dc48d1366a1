/*
 * Maps a basket view into the Firebase view_cart event. Currency and value are both read from the
 * one Money amount, so they cannot disagree.
 */
package com.renmero.mobile.android.feature.basket.analytics.event

import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.events.AnalyticsProductItem
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import org.joda.money.Money

/**
 * The basket of the order [transactionId], worth [value], was viewed with [products] in it (declared nowhere,
 * written from BasketViewModelAnalyticsDelegate's call).
 */
data class ViewBasketEvent(
    val value: Money,
    val transactionId: String,
    val retailCouponCodes: List<String>?,
    val products: List<AnalyticsProductItem>,
) : Event(), FirebaseReportable {

    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = "view_cart",
            bundle = android.os.Bundle().apply {
                putString("transaction_id", transactionId)
                putString("currency", value.currencyUnit.code)
                putDouble("value", value.amount.toDouble())
                // Coupon codes are joined with commas into one string, so ["A", "B"] is sent as
                // "A,B". A null list leaves the coupon key out.
                retailCouponCodes?.let { putString("coupon", it.joinToString(",")) }
                // Each product is sent as its own nested bundle in the items list.
                putParcelableArrayList("items", ArrayList(products.map { it.toFirebaseBundle() }))
            },
        )
}
