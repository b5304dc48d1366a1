package com.renmero.mobile.android.service.analytics

import java.util.UUID

/**
 * Entrypoint for sending events to analytics events receivers.
 */
interface AnalyticsManager {

    /**
     * Records the [event].
     *
     * @return event ID if the event should have ID, otherwise null
     */
    fun recordEvent(event: Event): UUID?

    /** Records [event], if there is one (a mapper may have none to give). */
    fun track(event: Event?) {
        if (event != null) recordEvent(event)
    }

    /**
     * This method flushes all pending events to respective receivers.
     */
    fun flush()

    /**
     * Forgets the current user in every receiver, so that later events are not attributed to them.
     */
    fun resetUser()
}
