/*
 * Reports a copy of the order reference to Firebase as a copy_order_reference event. Its only
 * parameter is the page view id as a string, which ties the copy to one viewing of the screen.
 */
package com.renmero.mobile.android.feature.orderdetails.ui.model.analytics

import androidx.core.os.bundleOf
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import java.util.UUID

/**
 * The customer copied the order reference on the order details page [pageViewId].
 */
data class CopyOrderReferenceEvent(val pageViewId: UUID) : Event(), FirebaseReportable {

    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = "copy_order_reference",
            bundle = bundleOf("page_view_id" to pageViewId.toString()),
        )
}
