/*
 * Describes a tap on one menu campaign item as a Firebase "select_promotion" event.
 * toFirebaseEvent copies the item's fields into the event's bundle and ignores the services
 * argument.
 */
package com.renmero.mobile.android.lib.menucampaigns.analytics.event

import androidx.core.os.bundleOf
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import java.util.UUID

/**
 * An item of the menu campaign [menuCampaignId] was opened; [targetPart] is the host of its link.
 */
data class SelectMenuCampaignItemEvent(
    val pageViewId: UUID,
    val targetUrl: String,
    val headerText: String,
    val bodyText: String?,
    val imageUrl: String,
    val targetPart: String?,
    val index: Int,
    val menuCampaignId: String,
) : Event(), FirebaseReportable {

    /**
     * bodyText and targetPart may be null, and they go into the bundle as null values.
     * promotion_id carries the campaign id, and the page view id is stored as its string form.
     */
    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            "select_promotion",
            bundleOf(
                "creative_name" to imageUrl,
                "creative_slot" to targetPart,
                "promotion_name" to headerText,
                "promotion_id" to menuCampaignId,
                "item_description" to bodyText,
                "target_url" to targetUrl,
                "index" to index,
                "pageViewId" to pageViewId.toString(),
            ),
        )
}
