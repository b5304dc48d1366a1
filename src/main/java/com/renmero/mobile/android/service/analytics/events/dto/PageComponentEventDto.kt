/*
 * The web payload for components seen on a page. Data holds the page, the session and the time,
 * and each seen component lists its key and value fields.
 */
package com.renmero.mobile.android.service.analytics.events.dto

import org.joda.time.DateTime

/**
 * Components seen on a page, in the form the web analytics service takes.
 */
data class PageComponentEventDto(
    val data: Data,
    val type: String = "PAGE_COMPONENT_EVENT",
) {
    /**
     * The page view and session the components belong to.
     */
    data class Data(
        val pageEventId: String,
        val pageViewId: String,
        val analyticsSessionId: String?,
        val timestamp: DateTime,
        val pageComponents: List<PageComponentDto>,
    )

    /**
     * One seen component with its fields.
     */
    data class PageComponentDto(
        val type: String,
        val timestamp: DateTime,
        val fields: List<FieldDto>,
    )

    /**
     * One field, sent as text.
     */
    data class FieldDto(
        val key: String,
        val value: String,
    )
}
