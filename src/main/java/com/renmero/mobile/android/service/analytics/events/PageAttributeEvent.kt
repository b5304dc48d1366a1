/*
 * Reports the feature flags active on a page view as one page attributes event for web analytics.
 * The flags go into a single attribute named "FEATURES", scoped to pageViewId.
 */
package com.renmero.mobile.android.service.analytics.events

import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.events.dto.EventDataDto
import com.renmero.mobile.android.service.analytics.events.dto.PageAttributeDto
import com.renmero.mobile.android.service.analytics.events.dto.PageAttributesEventDto
import com.renmero.mobile.android.service.analytics.reporters.web.WebReportable
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices
import java.util.UUID

/**
 * The feature flags enabled while the page under [pageViewId] was shown.
 */
data class PageAttributeEvent(
    val pageViewId: UUID,
    val features: Collection<Any>,
) : Event(), WebReportable {

    /**
     * Each feature is sent as its toString() value. An empty collection still sends the attribute,
     * with no values.
     */
    override fun toWebEvent(services: WebReporterServices): String =
        services.toJson(
            PageAttributesEventDto(
                data = EventDataDto(
                    eventId = getEventIdText(),
                    scope = pageViewId,
                    pageAttributes = listOf(PageAttributeDto(FEATURES, features.map { it.toString() })),
                    appStartUuid = services.appStartUuid
                )
            )
        )

    private companion object {
        // The attribute id under which the flags are listed.
        const val FEATURES = "FEATURES"
    }
}
