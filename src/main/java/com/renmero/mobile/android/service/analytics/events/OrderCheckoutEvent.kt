/*
 * Carries one checkout and turns it into Firebase's "purchase" event. toFirebaseEvent copies the
 * fields into a Bundle: money goes in as doubles under the total's currency code, optional values
 * go in only when present, and each product becomes its own nested Bundle under "items". The
 * companion's create builds the same object from the same arguments, in the same order.
 */
package com.renmero.mobile.android.service.analytics.events

import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import org.joda.money.Money
import org.joda.time.DateTime

/**
 * An order's checkout as a purchase: its total, products, how and when it is fulfilled, the vouchers,
 * delivery charge, loyalty and tax taken into it, reported at [timestamp] (epoch millis).
 */
data class OrderCheckoutEvent(
    val orderId: String,
    val total: Money,
    val products: List<AnalyticsProductItem>,
    val deliveryMethod: DeliveryMethod?,
    val voucherCodes: List<String>,
    val summaryAmounts: List<Money>,
    val deliveryCharge: Money?,
    val loyalty: Money?,
    val tax: Money?,
    val slotStart: DateTime?,
    val slotEnd: DateTime?,
    val timestamp: Long,
) : Event(), FirebaseReportable {

    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = "purchase",
            bundle = android.os.Bundle().apply {
                // The order id becomes Firebase's transaction id.
                putString("transaction_id", orderId)
                // Only the total's currency is sent; the other amounts are assumed to share it.
                putString("currency", total.currencyUnit.code)
                // BigDecimal to double; for example, a total of 12.50 is sent as 12.5.
                putDouble("value", total.amount.toDouble())
                deliveryCharge?.let { putDouble("shipping", it.amount.toDouble()) }
                tax?.let { putDouble("tax", it.amount.toDouble()) }
                loyalty?.let { putDouble("loyalty", it.amount.toDouble()) }
                // Codes are joined with commas, and the key is left out when there are none; for
                // example, ["A1", "B2"] is sent as "A1,B2".
                if (voucherCodes.isNotEmpty()) putString("coupon", voucherCodes.joinToString(","))
                // This is put even when the list is empty, which gives "". toPlainString keeps the
                // scale and avoids exponent notation; for example, 1.50 and 2.00 give "1.50,2.00".
                putString("summary_amounts", summaryAmounts.joinToString(",") { it.amount.toPlainString() })
                deliveryMethod?.let { putString("delivery_method", it.name) }
                slotStart?.let { putString("slot_start", it.toString()) }
                slotEnd?.let { putString("slot_end", it.toString()) }
                putLong("timestamp", timestamp)
                // putParcelableArrayList takes an ArrayList, so the mapped list is copied into
                // one.
                putParcelableArrayList("items", ArrayList(products.map { it.toFirebaseBundle() }))
            },
        )

    /**
     * The arguments are passed by position. Several of them share a type (deliveryCharge, loyalty
     * and tax; slotStart and slotEnd), so reordering the constructor would swap values without a
     * compile error.
     */
    companion object {
        @Suppress("LongParameterList")
        fun create(
            orderId: String,
            total: Money,
            products: List<AnalyticsProductItem>,
            deliveryMethod: DeliveryMethod?,
            voucherCodes: List<String>,
            summaryAmounts: List<Money>,
            deliveryCharge: Money?,
            loyalty: Money?,
            tax: Money?,
            slotStart: DateTime?,
            slotEnd: DateTime?,
            timestamp: Long,
        ): OrderCheckoutEvent = OrderCheckoutEvent(
            orderId, total, products, deliveryMethod, voucherCodes, summaryAmounts, deliveryCharge, loyalty, tax,
            slotStart, slotEnd, timestamp,
        )
    }
}
