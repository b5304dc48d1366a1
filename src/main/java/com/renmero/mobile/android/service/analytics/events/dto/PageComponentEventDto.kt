package com.renmero.mobile.android.service.analytics.events.dto

import org.joda.time.DateTime

/**
 * Components seen on a page, in the form the web analytics service takes.
 */
data class PageComponentEventDto(
    val data: Data,
    val type: String = "PAGE_COMPONENT_EVENT",
) {
    data class Data(
        val id: String,
        val pageViewId: String,
        val sessionId: String?,
        val timestamp: DateTime,
        val components: List<ComponentDto>,
    )

    data class ComponentDto(
        val type: String,
        val fields: List<FieldDto>,
    )

    data class FieldDto(
        val name: String,
        val value: String,
    )
}
