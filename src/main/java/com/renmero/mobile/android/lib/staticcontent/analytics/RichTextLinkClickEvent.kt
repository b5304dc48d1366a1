/*
 * Analytics event for a tap on a rich-text link. toWebEvent turns it into a RICH_TEXT_LINK_CLICKED
 * page event on pageViewId, carrying the component id, link target and index as string attributes.
 */
package com.renmero.mobile.android.lib.staticcontent.analytics

import android.net.Uri
import com.renmero.mobile.android.core.common.domain.model.shopinshop.Component
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.events.PageEvent
import com.renmero.mobile.android.service.analytics.reporters.web.WebReportable
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices
import java.util.UUID

/**
 * The user followed the link number [richTextLinkIndex], to [target], in the rich text of [component] on the page
 * [pageViewId].
 */
data class RichTextLinkClickEvent(
    val pageViewId: UUID,
    val component: Component,
    val target: Uri,
    val richTextLinkIndex: Int,
) : Event(), WebReportable {
    /**
     * Serialisation is left to PageEvent.toWebEvent with the same services. The index goes out as
     * text (2 becomes "2") and the Uri in its full string form.
     */
    override fun toWebEvent(services: WebReporterServices): String = PageEvent(
        pageViewId,
        PageEvent.Type("RICH_TEXT_LINK_CLICKED", "User clicked on a link in rich text"),
        listOf(
            PageEvent.PageAttribute("componentId", component.id),
            PageEvent.PageAttribute("link", target.toString()),
            PageEvent.PageAttribute("linkIndex", richTextLinkIndex.toString()),
        ),
    ).toWebEvent(services)
}
