/*
 * Represents a click on a link inside the home page's footer legal text. For the web reporter it
 * builds a PageEvent typed FOOTER_LEGAL_TEXT_LINK_CLICKED, carrying the link as its only
 * attribute.
 */
package com.renmero.mobile.android.feature.home.analytics

import androidx.compose.runtime.internal.StabilityInferred
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.events.PageEvent
import com.renmero.mobile.android.service.analytics.reporters.web.WebReportable
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices
import java.util.UUID

@StabilityInferred(parameters = 0)
data class HomeLegalFooterClickEvent(
    private val pageViewId: UUID,
    private val analyticsLink: String
) : Event(), WebReportable {

    override fun toWebEvent(services: WebReporterServices): String {
        // The wrapped PageEvent does the actual serialisation with the same services, so this
        // class only fixes the type id and the LINK_VALUE attribute name.
        return PageEvent(
            pageViewId = pageViewId,
            type = PageEvent.Type(
                id = "FOOTER_LEGAL_TEXT_LINK_CLICKED",
                description = "User clicked on a link within the footer legal text component"
            ),
            pageAttributes = listOf(
                PageEvent.PageAttribute(
                    name = "LINK_VALUE",
                    value = analyticsLink
                )
            )
        ).toWebEvent(services)
    }
}
