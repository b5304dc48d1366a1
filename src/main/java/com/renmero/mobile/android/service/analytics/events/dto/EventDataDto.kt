package com.renmero.mobile.android.service.analytics.events.dto

import java.util.UUID

/**
 * The body of a page attributes event: which page view the attributes describe.
 */
data class EventDataDto(
    val eventId: String,
    val scope: UUID,
    val pageAttributes: List<PageAttributeDto>,
    val appStartUuid: UUID
)
