/*
 * Sends each analytics event to every injected reporter, but holds events back while no session id
 * exists. recordEvent assigns a new id, then, under the instance lock, either queues the event or
 * drains the queue. Drained events are reported before the current event and outside the lock.
 * flush only refreshes the session id. resetUser reaches only the reporters that attribute users.
 */
package com.renmero.mobile.android.analytics

import com.renmero.mobile.android.analytics.reporters.AnalyticsReporter
import com.renmero.mobile.android.analytics.reporters.UserAttributingReporter
import com.renmero.mobile.android.core.service.analytics.AnalyticsSessionIdProvider
import com.renmero.mobile.android.core.util.uuid.UuidProvider
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.CommonEventDataProvider
import com.renmero.mobile.android.service.analytics.Event
import timber.log.Timber
import java.util.UUID

internal class MultipleReporterAnalyticsManager(
    private val reporters: Set<AnalyticsReporter>,
    private val commonEventDataProvider: CommonEventDataProvider,
    private val sessionIdProvider: AnalyticsSessionIdProvider,
    private val uuidProvider: UuidProvider
) : AnalyticsManager {

    /**
     * Guarded by this object's monitor. Events wait here in arrival order while the session id is
     * null.
     */
    private val pendingEvents = mutableListOf<Event>()

    override fun recordEvent(event: Event): UUID {
        val eventId = uuidProvider.randomUuid()
        event.setEventId(eventId)
        Timber.d("Report-Event-Generic: $event ; EventId: $eventId")
        synchronized(this) {
            // The id is returned even when the event is only queued and nothing has been reported
            // yet.
            if (commonEventDataProvider.get().analyticsSessionId == null) {
                queueEvent(event)
                return eventId
            }
            // Copying and clearing inside the lock means each queued event is drained by exactly
            // one caller.
            pendingEvents.toList().also {
                pendingEvents.clear()
            }
        }.also {
            // This runs after the lock is released, so reporters are never called while the lock
            // is held.
            reportPendingEvents(it)
        }
        reporters.forEach { it.report(event) }
        return eventId
    }

    /**
     * Queued events are not sent here. They wait for the next recordEvent that sees a session id.
     */
    override fun flush() {
        sessionIdProvider.refreshSessionId()
    }

    override fun resetUser() {
        reporters.filterIsInstance<UserAttributingReporter>().forEach { it.resetUser() }
    }

    private fun reportPendingEvents(pendingEvents: List<Event>) {
        pendingEvents.forEach { pendingEvent ->
            reporters.forEach { it.report(pendingEvent) }
        }
    }

    // called within synchronized block - sync is not needed
    private fun queueEvent(event: Event) {
        pendingEvents.add(event)
    }
}
