/*
 * Reports to Firebase that promotion details were viewed, as a view_promotion_details event. It
 * carries the promotion id, name and type, all of them unchanged strings.
 */
package com.renmero.mobile.android.service.analytics.events

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices

@StabilityInferred(parameters = 1)
data class ViewPromotionDetailsEvent(
    val retailerPromotionId: String,
    val name: String,
    val promotionType: String
) : Event(), FirebaseReportable {

    /**
     * The bundle keys are id, name and type, matching the constructor fields in order.
     */
    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = "view_promotion_details",
            bundle = bundleOf(
                "id" to retailerPromotionId,
                "name" to name,
                "type" to promotionType,
            )
        )
}
