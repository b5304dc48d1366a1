/*
 * Wraps the body of a page attributes event, tagged with "PAGE_ATTRIBUTES".
 */
package com.renmero.mobile.android.service.analytics.events.dto

data class PageAttributesEventDto(
    val data: EventDataDto,
    val type: String = "PAGE_ATTRIBUTES"
)
