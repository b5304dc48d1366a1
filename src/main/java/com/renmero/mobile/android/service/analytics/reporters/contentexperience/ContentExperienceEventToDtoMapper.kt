package com.renmero.mobile.android.service.analytics.reporters.contentexperience

import com.renmero.mobile.android.core.util.time.TimeProvider
import com.renmero.mobile.android.lib.contentexperience.data.network.dto.ContentExperienceEventDto
import javax.inject.Inject
import org.joda.time.format.ISODateTimeFormat

/**
 * Writes an event as the content experience service takes it, stamped with the time of the call.
 */
class ContentExperienceEventToDtoMapper @Inject constructor(
    private val timeProvider: TimeProvider,
) {

    fun map(eventId: String, event: ContentExperienceEvent): ContentExperienceEventDto =
        ContentExperienceEventDto(
            eventId = eventId,
            eventType = event.eventType.name,
            bannerIds = event.bannerIds,
            timestamp = ISODateTimeFormat.dateTime().print(timeProvider.now()),
        )
}
