package com.renmero.mobile.android.service.analytics

import java.util.Locale
import java.util.UUID

/**
 * Base class for all analytics events.
 */
abstract class Event {

    /**
     * Stays null until setEventId runs. Before then getEventId throws and getEventIdText returns
     * "null".
     */
    private var eventId: UUID? = null

    /**
     * @return Event id as [UUID]
     * @throws [IllegalStateException] if accessed before the field was set
     */
    fun getEventId(): UUID {
        return eventId
            ?: throw IllegalStateException("EventId isn't set!")
    }

    /**
     * @return Event id as formatted [String], with null event id representing as "null" String.
     */
    fun getEventIdText(): String = eventId?.toString()?.lowercase(Locale.US) ?: "null"

    /**
     * @param id - value to be set as field id.
     * Note that the field is set only once after the first invocation of this method
     */
    fun setEventId(id: UUID) {
        // Set-once rule: a second call throws even when the id is the same.
        if (eventId != null) {
            throw IllegalStateException("EventId was already set!")
        }
        eventId = id
    }
}
