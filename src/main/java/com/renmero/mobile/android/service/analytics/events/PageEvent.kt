package com.renmero.mobile.android.service.analytics.events

import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.events.dto.PageEventDto
import com.renmero.mobile.android.service.analytics.reporters.web.WebReportable
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices
import java.util.UUID

/**
 * A user action on the page shown under [pageViewId], reported to web analytics with its
 * attributes in order.
 */
data class PageEvent(
    val pageViewId: UUID,
    val type: Type,
    val pageAttributes: List<PageAttribute> = emptyList(),
) : Event(), WebReportable {

    /**
     * Set when the page event is the web form of another event, whose id it then reports.
     */
    private var sourceEvent: Event? = null

    override fun toWebEvent(services: WebReporterServices): String {
        val common = services.commonEventData()
        val eventIdText = (sourceEvent ?: this).getEventIdText().takeIf { it != "null" } ?: common.eventId.toString()
        return services.toJson(
            PageEventDto(
                PageEventDto.Data(
                    pageViewId = pageViewId.toString(),
                    sessionId = common.analyticsSessionId?.value,
                    timestamp = common.time,
                    eventType = type.id,
                    eventDesc = type.description,
                    attributes = pageAttributes.map { PageEventDto.AttributeDto(name = it.name, value = it.value) },
                    eventId = eventIdText,
                )
            )
        )
    }

    data class Type(
        val id: String,
        val description: String,
    )

    data class PageAttribute(
        val name: String,
        val value: String,
    )

    companion object {
        /**
         * The web form of [event]: it reports [event]'s id.
         */
        operator fun invoke(
            event: Event,
            pageViewId: UUID,
            eventLabel: String,
            eventValue: String,
            attributes: List<PageAttribute> = emptyList(),
        ): PageEvent = PageEvent(pageViewId, Type(eventLabel, eventValue), attributes).also { it.sourceEvent = event }
    }
}
