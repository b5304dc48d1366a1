/*
 * Reports a tap on a product's share button to both Firebase and the web reporter. Both payloads
 * carry the same id and name, and only the web one is also tied to the page view through
 * pageViewId.
 */
package com.renmero.mobile.android.service.analytics.events

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import com.renmero.mobile.android.service.analytics.reporters.web.WebReportable
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices
import java.util.UUID

@StabilityInferred(parameters = 0)
data class ShareProductClickEvent(
    val id: String,
    val name: String,
    val pageViewId: UUID
) : Event(),
    WebReportable,
    FirebaseReportable {

    /**
     * The Firebase bundle has just id and name, with no page view id, under the event name
     * select_share_button.
     */
    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = "select_share_button",
            bundle = bundleOf(
                "id" to id,
                "name" to name,
            )
        )

    /**
     * The web event sends the same id and name as attributes and leaves serialising to
     * PageEvent.toWebEvent.
     */
    override fun toWebEvent(services: WebReporterServices): String =
        PageEvent(
            pageViewId,
            PageEvent.Type("BOP_SHARE_BUTTON_CLICKED", "User clicked on a share button"),
            listOf(
                PageEvent.PageAttribute("id", id),
                PageEvent.PageAttribute("name", name),
            )
        ).toWebEvent(services)
}
