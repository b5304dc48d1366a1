package com.renmero.mobile.android.service.analytics.events.dto

import org.joda.time.DateTime

/**
 * A user action on a page, in the form the web analytics service takes.
 */
data class PageEventDto(
    val data: Data,
    val type: String = "PAGE_EVENT"
) {
    data class Data(
        val pageViewId: String,
        val sessionId: String?,
        val timestamp: DateTime,
        val eventType: String,
        val eventDesc: String,
        val attributes: List<AttributeDto>,
        val pageId: String? = null,
        val eventId: String? = null
    )

    data class AttributeDto(
        val name: String,
        val value: String
    )
}
