/*
 * Exercises the analytics manager in three cases: a screen's page view reaching Firebase, one
 * event fanned out to three reporters, and events held back until a session id exists. The first
 * two tests go through the running app after the user consents. The third builds a
 * MultipleReporterAnalyticsManager by hand, with recording reporters and a session id the test
 * controls. Firebase events are read at once from the logged events. The content-experience and
 * web reports reach the backend later, so those checks poll, or run the upload worker, until the
 * event's id shows up.
 */
package com.renmero.mobile.android.service.analytics

import android.app.Activity
import android.os.Bundle
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.analytics.MultipleReporterAnalyticsManager
import com.renmero.mobile.android.analytics.reporters.AnalyticsReporter
import com.renmero.mobile.android.core.service.analytics.AnalyticsSessionId
import com.renmero.mobile.android.core.service.analytics.AnalyticsSessionIdProvider
import com.renmero.mobile.android.core.service.analytics.NetworkConnectionType
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.LanguageTag
import com.renmero.mobile.android.core.util.uuid.UuidProvider
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import com.renmero.mobile.android.service.analytics.reporters.contentexperience.ContentExperienceEvent
import com.renmero.mobile.android.service.analytics.reporters.contentexperience.ContentExperienceReportable
import com.renmero.mobile.android.service.analytics.reporters.contentexperience.EventType
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import com.renmero.mobile.android.service.analytics.reporters.web.WebReportable
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.consentToAnalytics
import com.renmero.mobile.android.testing.pageViewHelper
import com.renmero.mobile.android.testing.uploadQueuedEventsUntil
import com.renmero.mobile.android.testing.waitFor
import com.renmero.stub.backend.endpoints.AnalyticsEventsEndpoints.AnalyticsEvents
import com.renmero.stub.backend.endpoints.ContentExperienceEndpoints.ContentExperienceEvents
import java.util.UUID
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class AnalyticsTest : AppTest() {

    @Test
    fun `starting a screen that provides a page view reports it`() {
        app.consentToAnalytics()

        // setup() drives the activity through create, start and resume. The activity's only role
        // is to supply a page view event through PageViewEventProvider.
        Robolectric.buildActivity(AddressBookActivity::class.java).setup()
        idle()

        val screenViews = app.firebaseAnalytics.loggedEvents.filter { it.name == "screen_view" }
        // The page view is expected to be logged as a screen_view whose screen_name is the page's
        // id.
        assertTrue(screenViews.any { it.bundle.getString("screen_name") == PageId.ADDRESS_BOOK.id })
        assertNotNull(app.pageViewHelper.getPageViewId())
    }

    @Test
    fun `an event goes to Firebase, web analytics and content experience`() {
        app.consentToAnalytics()
        val event = EveryReporterEvent("banner-7")

        // recordEvent returns the event's id; its string form is what the backend records are
        // searched for.
        val eventId = app.analyticsManager.recordEvent(event).toString()

        // Checked without waiting: the Firebase report is expected to be logged by the time
        // recordEvent returns.
        assertTrue(app.firebaseAnalytics.loggedEvents.any { it.name == "every_reporter" })
        // The content-experience report reaches the backend asynchronously, so this polls until a
        // record carries the same eventId.
        waitFor { ContentExperienceEvents.of(backend.state()).all().any { it.get("eventId").asString == eventId } }
        // Web reports wait in a queue until the upload worker runs, so the worker is run
        // repeatedly until the backend holds a record containing the id.
        app.uploadQueuedEventsUntil { AnalyticsEvents.of(backend.state()).all().any { eventId in it.toString() } }
    }

    @Test
    fun `events recorded before a session id exists are reported first once one does`() {
        // Starts null, and only refreshSessionId sets it. The provider's get() throws while it is
        // null, so the manager has to refresh before it can report.
        var sessionId: AnalyticsSessionId? = null
        val reported = mutableListOf<Event>()
        val manager = MultipleReporterAnalyticsManager(
            reporters = setOf(RecordingReporter(reported), RecordingReporter(reported)),
            commonEventDataProvider = object : CommonEventDataProvider {
                override fun get() = CommonEventData(
                    NetworkConnectionType.WIFI, UUID.randomUUID(), sessionId, DateTime.now(), LanguageTag("en-GB"), null
                )
            },
            sessionIdProvider = object : AnalyticsSessionIdProvider {
                override fun get() = sessionId!!
                override fun refreshSessionId() {
                    sessionId = AnalyticsSessionId("session-2")
                }
            },
            uuidProvider = UuidProvider(),
        )
        val early = PageViewEvent(PageId.ADDRESS_BOOK)
        val late = PageViewEvent(PageId.CUSTOMER_DETAILS)

        val earlyId = manager.recordEvent(early)
        // With no session id yet, the early event is held back, not reported.
        assertTrue(reported.isEmpty())
        manager.flush()
        manager.recordEvent(late)

        // The held early event reaches both reporters before the late one does, which gives the
        // doubled order early, early, late, late.
        assertEquals(listOf<Event>(early, early, late, late), reported)
        // The id recordEvent returned is the same id the event itself carries afterwards.
        assertEquals(earlyId, early.getEventId())
    }

    /**
     * Appends each reported event to the shared list, in call order.
     */
    private class RecordingReporter(private val reported: MutableList<Event>) : AnalyticsReporter {
        override fun report(event: Event) {
            reported += event
        }
    }

    /**
     * A bare activity that does nothing beyond providing a page view event for the first test.
     */
    class AddressBookActivity : Activity(), PageViewEventProvider {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
        }

        override fun getPageViewEvent() = PageViewEvent(PageId.ADDRESS_BOOK)
    }

    /**
     * Implements all three reportable interfaces, so the manager hands it to the Firebase, web and
     * content-experience reporters.
     */
    private class EveryReporterEvent(private val bannerId: String) :
        Event(), FirebaseReportable, WebReportable, ContentExperienceReportable {

        override fun toFirebaseEvent(services: FirebaseReporterServices) =
            FirebaseAnalyticsEvent(name = "every_reporter", bundle = Bundle())

        /**
         * The web payload includes the event id, so the uploaded record can be found by it.
         */
        override fun toWebEvent(services: WebReporterServices): String =
            services.toJson(mapOf("eventId" to getEventIdText(), "type" to "every_reporter"))

        /**
         * Carries the banner id as the content-experience event's only item, with type
         * ADVERT_IMPRESSION.
         */
        override fun toContentExperienceEvent() = ContentExperienceEvent(EventType.ADVERT_IMPRESSION, listOf(bannerId))
    }
}
