/*
 * Tests the web-analytics upload path: events stored in the worker's EventDao are sent to the
 * backend's events endpoint by WebAnalyticsWorker and then deleted. Tests write rows straight into
 * the DAO, taken from the worker's private field, and run doWork on a single-thread executor. They
 * then compare the eventIds the backend received and the number of POST uploads it logged. The
 * last test checks how WebAnalyticsReporter's task builder picks the start delay from the last
 * run's timestamp in preferences.
 */
package com.renmero.mobile.android.service.analytics.work

import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.testing.TestWorkerBuilder
import com.google.gson.JsonObject
import com.renmero.mobile.android.analytics.AnalyticsTaskBuilder
import com.renmero.mobile.android.analytics.reporters.AnalyticsReporter
import com.renmero.mobile.android.analytics.reporters.webanalytics.WebAnalyticsReporter
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.service.analytics.database.dao.EventDao
import com.renmero.mobile.android.service.analytics.database.entity.Event as StoredEvent
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.consentToAnalytics
import com.renmero.mobile.android.testing.field
import com.renmero.mobile.android.testing.uploadQueuedEventsUntil
import com.renmero.stub.backend.endpoints.AnalyticsEventsEndpoints.AnalyticsEvents
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class WebAnalyticsWorkerTest : AppTest() {

    /**
     * A getter, so each read reflects the backend's current state.
     */
    private val received get() = AnalyticsEvents.of(backend.state())

    /**
     * Counts POST requests to v1/events in the backend's request log; tests compare the count
     * before and after a run.
     */
    private fun uploads() = backend.state().requests().count { it.method == "POST" && it.path.endsWith("v1/events") }

    /**
     * Built through the app's worker factory, so the worker gets the DAO and the other
     * dependencies the app provides.
     */
    private fun newWorker(): WebAnalyticsWorker =
        TestWorkerBuilder.from(app, WebAnalyticsWorker::class.java, Executors.newSingleThreadExecutor())
            .setWorkerFactory(app.workManagerConfiguration.workerFactory)
            .build()

    /**
     * Each name becomes a JSON row {"eventId": name} and the inserted strings are returned.
     * System.nanoTime() gives ids that grow in insertion order, which the order checks rely on.
     */
    private fun WebAnalyticsWorker.store(vararg names: String): List<String> {
        val dao = field<EventDao>("eventDao")
        return names.map { name ->
            JsonObject().apply { addProperty("eventId", name) }.toString()
                .also { dao.insert(StoredEvent(id = System.nanoTime(), data = it)) }
        }
    }

    /**
     * Records without an eventId field are skipped by mapNotNull.
     */
    private fun receivedIds() = received.all().mapNotNull { it.asJsonObject.get("eventId")?.asString }

    @Test
    fun `a recorded page view is stored and uploaded by the worker`() {
        app.consentToAnalytics()

        val eventId = app.analyticsManager.recordEvent(PageViewEvent(PageId.APP_LAUNCHED)).toString()

        // The reporter stores events on a background thread, so uploading repeats until the
        // backend has this event.
        app.uploadQueuedEventsUntil { received.all().any { eventId in it.toString() } }

        val reporter = app.analyticsManager.field<Set<AnalyticsReporter>>("reporters")
            .filterIsInstance<WebAnalyticsReporter>().single()
        // Once the upload is done, the reporter's own dao is expected to be empty.
        assertEquals(0, reporter.field<EventDao>("dao").count())
    }

    @Test
    fun `stored events go up in batches of fifty, oldest first, and are then deleted`() {
        val worker = newWorker()
        // 120 events at 50 per batch give three uploads: 50, 50 and 20.
        val names = (1..120).map { "batch-event-$it" }
        worker.store(*names.toTypedArray())
        val uploadsBefore = uploads()

        val result = worker.doWork()

        assertEquals(ListenableWorker.Result.success(), result)
        assertEquals(3, uploads() - uploadsBefore)
        // Filtered to this test's prefix, since the backend keeps events from earlier tests of the
        // class. The events must arrive in the order they were stored.
        assertEquals(names, receivedIds().filter { it.startsWith("batch-event-") })
        assertEquals(0, worker.field<EventDao>("eventDao").count())
        // A successful run records its time, which the delay logic in the last test reads.
        assertTrue(app.preferences.lastAnalyticsTaskTimestamp > 0)
    }

    @Test
    fun `an unavailable server keeps the events for a retry`() {
        val worker = newWorker()
        worker.store("kept-1", "kept-2")
        // Switched back in finally, so a failing run cannot leave the endpoint down for the rest
        // of the test.
        received.setAvailable(false)
        val result = try {
            worker.doWork()
        } finally {
            received.setAvailable(true)
        }

        assertEquals(ListenableWorker.Result.retry(), result)
        // Both rows stay in the DAO for the retry.
        assertEquals(2, worker.field<EventDao>("eventDao").count())
        assertTrue(receivedIds().none { it.startsWith("kept-") })

        // Once the endpoint is back, a fresh worker sends the kept rows, in their stored order.
        assertEquals(ListenableWorker.Result.success(), newWorker().doWork())
        assertEquals(listOf("kept-1", "kept-2"), receivedIds().filter { it.startsWith("kept-") })
    }

    @Test
    fun `a stored event that is not JSON is dropped and the rest are sent`() {
        val worker = newWorker()
        worker.store("good-1")
        // Inserted between two good rows, so the run has to skip it in the middle of a batch.
        worker.field<EventDao>("eventDao").insert(StoredEvent(id = System.nanoTime(), data = "{not json"))
        worker.store("good-2")

        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        assertEquals(listOf("good-1", "good-2"), receivedIds().filter { it.startsWith("good-") })
        // The malformed row is deleted as well, rather than staying in the DAO.
        assertEquals(0, worker.field<EventDao>("eventDao").count())
    }

    @Test
    fun `an upload within a minute of the last run waits a minute, a later one does not`() {
        val reporter = app.analyticsManager.field<Set<AnalyticsReporter>>("reporters")
            .filterIsInstance<WebAnalyticsReporter>().single()
        val taskBuilder = reporter.field<AnalyticsTaskBuilder>("taskBuilder")
        val workManager = WorkManager.getInstance(app)

        // 10 s since the last run is under a minute, so the task is expected to be enqueued with a
        // 60 000 ms delay.
        app.preferences.lastAnalyticsTaskTimestamp = System.currentTimeMillis() - 10_000
        val delayed = taskBuilder.enqueueAnalyticsTask()
        assertEquals(60_000L, workManager.getWorkInfoById(delayed).get()!!.initialDelayMillis)

        // 61 s since the last run is past a minute, so no delay is expected.
        app.preferences.lastAnalyticsTaskTimestamp = System.currentTimeMillis() - 61_000
        val immediate = taskBuilder.enqueueAnalyticsTask()
        assertEquals(0L, workManager.getWorkInfoById(immediate).get()!!.initialDelayMillis)
        // Only one upload task is ever queued: the new one replaced the delayed one.
        assertEquals(listOf(immediate), workManager.getWorkInfosForUniqueWork("ANALYTICSTASK").get().map { it.id })
    }
}
