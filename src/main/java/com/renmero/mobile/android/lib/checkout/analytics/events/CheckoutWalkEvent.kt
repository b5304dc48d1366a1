package com.renmero.mobile.android.lib.checkout.analytics.events

import androidx.core.os.bundleOf
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices

/**
 * A page of the checkout walk was shown: its [index] and [page] name, with the checkout group and its value.
 */
data class CheckoutWalkEvent(
    val index: Long,
    val page: String?,
    val checkoutGroup: String?,
    val currencyCode: String?,
    val itemsValue: Double?,
) : Event(), FirebaseReportable {

    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = "checkout_walk",
            bundle = bundleOf(
                "index" to index,
                "page" to page,
                "checkout_group" to checkoutGroup,
                "currency" to currencyCode,
                "value" to itemsValue,
            ),
        )
}

/** The older report of a checkout walk page shown: only its name. */
data class CheckoutWalkEventOld(val pageName: String) : Event(), FirebaseReportable {

    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(name = "checkout_walk_page", bundle = bundleOf("page" to pageName))
}
