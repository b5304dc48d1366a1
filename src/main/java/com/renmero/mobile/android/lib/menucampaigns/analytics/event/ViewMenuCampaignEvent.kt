/*
 * Describes a menu campaign coming into view as a Firebase "view_promotion" event. The campaign's
 * image, header, link and position go into the event's bundle.
 */
package com.renmero.mobile.android.lib.menucampaigns.analytics.event

import androidx.core.os.bundleOf
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import java.util.UUID

/**
 * A menu campaign came into view at [index] of the menu.
 */
data class ViewMenuCampaignEvent(
    val pageViewId: UUID,
    val targetUrl: String,
    val headerText: String,
    val imageUrl: String,
    val index: Int,
) : Event(), FirebaseReportable {

    /**
     * Unlike the select event, promotion_id here carries targetUrl, because this class holds no
     * campaign id. The services argument is not used.
     */
    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            "view_promotion",
            bundleOf(
                "creative_name" to imageUrl,
                "promotion_name" to headerText,
                "promotion_id" to targetUrl,
                "index" to index,
                "pageViewId" to pageViewId.toString(),
            ),
        )
}
