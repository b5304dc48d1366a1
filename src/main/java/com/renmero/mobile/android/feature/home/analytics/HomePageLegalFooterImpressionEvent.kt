/*
 * Represents the footer legal text being shown on the home page. For the web reporter it becomes a
 * PageComponentEvent for the given page view, holding a single component of type
 * FOOTER_LEGAL_TEXT_IMPRESSION, and that event produces the final string.
 */
package com.renmero.mobile.android.feature.home.analytics

import androidx.compose.runtime.internal.StabilityInferred
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.events.PageComponentEvent
import com.renmero.mobile.android.service.analytics.reporters.web.WebReportable
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices
import java.util.UUID

@StabilityInferred(parameters = 0)
data class HomePageLegalFooterImpressionEvent(
    private val pageViewId: UUID
) : Event(), WebReportable {

    override fun toWebEvent(services: WebReporterServices): String {
        return PageComponentEvent(
            pageViewId = pageViewId,
            components = listOf(
                PageComponentEvent.PageComponent(
                    type = PageComponentEvent.PageComponent.Type.FOOTER_LEGAL_TEXT_IMPRESSION,
                    fields = listOf()
                )
            )
        ).toWebEvent(services)
    }
}
