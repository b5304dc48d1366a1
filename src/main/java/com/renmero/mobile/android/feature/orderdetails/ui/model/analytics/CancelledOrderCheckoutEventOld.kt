/*
 * Reports an order cancellation to Firebase as an ecommerce_purchase event. Its bundle holds the
 * order reference as the transaction id, the currency code and amount of total, and one bundle per
 * product.
 */
package com.renmero.mobile.android.feature.orderdetails.ui.model.analytics

import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.events.AnalyticsProductItem
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import org.joda.money.Money

/**
 * The older purchase event sent when an order is cancelled: its total, the charge taken, its products and
 * the loyalty amount spent on it.
 */
data class CancelledOrderCheckoutEventOld(
    val orderReference: OrderReference,
    val total: Money,
    val charge: Money?,
    val products: List<AnalyticsProductItem>,
    val loyaltyAmount: Money?,
) : Event(), FirebaseReportable {

    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = "ecommerce_purchase",
            bundle = android.os.Bundle().apply {
                putString("transaction_id", orderReference.toString())
                putString("currency", total.currencyUnit.code)
                putDouble("value", total.amount.toDouble())
                // The charge and loyalty keys are left out of the bundle when their value is null
                // rather than sent as zero, and only total's currency is sent with them.
                charge?.let { putDouble("charge", it.amount.toDouble()) }
                loyaltyAmount?.let { putDouble("loyalty", it.amount.toDouble()) }
                // Each product becomes its own bundle through toFirebaseBundle, collected into the
                // parcelable items list.
                putParcelableArrayList("items", ArrayList(products.map { it.toFirebaseBundle() }))
            },
        )
}
