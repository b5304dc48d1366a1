/*
 * Checks that each return to the foreground re-reads the notification permission into the stored
 * consent status, and that only a change seen with a saved customer id produces a web analytics
 * report. The setup launches the app and accepts the consent banner, so the stored status starts
 * as Granted. Each test then flips the shadow notification manager, cycles the activity through
 * backgroundAndBack, and inspects the result. Reports are found by merging events already sent to
 * the backend with rows still queued in the app's local analytics database, then filtering them by
 * type and customer id.
 */
package com.renmero.mobile.android

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonParser
import com.renmero.mobile.android.core.common.datamodel.preference.ConsentNotificationsStatus
import com.renmero.mobile.android.testing.ForegroundAppTest
import com.renmero.mobile.android.testing.answerConsentBanner
import com.renmero.mobile.android.testing.shownConsentBanner
import com.renmero.stub.backend.endpoints.AnalyticsEventsEndpoints.AnalyticsEvents
import java.time.Duration
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The app reads the notification permission each time it comes to the foreground. The first reading is only
 * stored; a later change is stored and reported (a web analytics event) when the customer's consented
 * preferences are known.
 */
@RunWith(AndroidJUnit4::class)
class NotificationStatusReportingTest : ForegroundAppTest() {

    /**
     * Replaced by each relaunch in backgroundAndBack, so later pause and stop calls act on the
     * latest activity.
     */
    private lateinit var screen: ActivityController<*>
    /**
     * Random for each test instance, so statusReports cannot match a report carrying another
     * customer id left in the backend state.
     */
    private val customerId = "C-" + UUID.randomUUID()

    @Before
    fun startWithAnalyticsConsent() {
        screen = launchApp()
        waitUntil { shownConsentBanner(app) != null }
        // Accepting the banner stores the first reading; the assertion below fixes Granted as the
        // baseline that every test changes from.
        answerConsentBanner(app, accept = true)
        assertEquals(ConsentNotificationsStatus.Granted, app.preferences.consentNotificationsStatus)
    }

    @Test
    fun `a change is reported for the customer whose preferences are consented`() {
        // With a saved customer id, a change is reported; without one, the second test shows it is
        // only stored.
        app.consentedPreferencesStore.saveCustomerId(customerId)
        shadowOf(app.notificationManager).setNotificationsEnabled(false)

        backgroundAndBack()

        assertEquals(ConsentNotificationsStatus.Denied, app.preferences.consentNotificationsStatus)
        waitUntil { statusReports() == listOf("PUSH_NOTIFICATIONS_DISABLED") }
    }

    @Test
    fun `a change without consented preferences is stored but not reported`() {
        shadowOf(app.notificationManager).setNotificationsEnabled(false)

        backgroundAndBack()

        assertEquals(ConsentNotificationsStatus.Denied, app.preferences.consentNotificationsStatus)
        assertEquals(emptyList<String>(), statusReports())
    }

    @Test
    fun `the first reading is stored without a report`() {
        app.consentedPreferencesStore.saveCustomerId(customerId)
        // Resetting to NotRequested makes the next reading count as the first one, which is stored
        // but not reported.
        app.preferences.consentNotificationsStatus = ConsentNotificationsStatus.NotRequested
        shadowOf(app.notificationManager).setNotificationsEnabled(false)

        backgroundAndBack()

        assertEquals(ConsentNotificationsStatus.Denied, app.preferences.consentNotificationsStatus)
        assertEquals(emptyList<String>(), statusReports())
    }

    @Test
    fun `coming back with the status unchanged reports nothing`() {
        app.consentedPreferencesStore.saveCustomerId(customerId)

        // Notifications stay enabled, so the new reading equals the Granted baseline.
        backgroundAndBack()

        assertEquals(ConsentNotificationsStatus.Granted, app.preferences.consentNotificationsStatus)
        assertEquals(emptyList<String>(), statusReports())
    }

    private fun backgroundAndBack() {
        screen.pause().stop()
        // Advancing the main looper by a second lets the process lifecycle's delayed stop run, so
        // the app counts as backgrounded before the relaunch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Counted before the relaunch, so a higher count afterwards shows that the launch step,
        // and with it the status reading, has run.
        val launches = appLaunches()
        screen = launchApp()
        // the status is read after the launch page view is recorded, in the same step
        waitUntil { appLaunches() > launches }
    }

    /** The web analytics events the app has stored or already sent to the backend, as JSON. */
    private fun webEvents(): List<String> {
        // Events the backend has already received; events not yet uploaded exist only in the local
        // database read below.
        val sent = AnalyticsEvents.of(backend.state()).all().map { it.toString() }
        val file = app.getDatabasePath("analytics_events.db")
        // With no database file, nothing is queued locally, so only the sent events count.
        if (!file.exists()) return sent
        val stored = SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            val hasTable = DatabaseUtils.queryNumEntries(db, "sqlite_master", "type = 'table' AND name = 'event'") > 0
            if (!hasTable) return sent
            db.rawQuery("SELECT data FROM event", null).use { cursor ->
                buildList { while (cursor.moveToNext()) add(cursor.getString(0)) }
            }
        }
        // distinct drops identical JSON strings found in both sources, so an event is not listed
        // twice.
        return (sent + stored).distinct()
    }

    /**
     * Matching the quoted token avoids counting texts where APP_LAUNCHED is only part of a longer
     * name.
     */
    private fun appLaunches() = webEvents().count { "\"APP_LAUNCHED\"" in it }

    /** The notification status reports made for this test's customer (or for none), by type. */
    private fun statusReports(): List<String> =
        webEvents().map { JsonParser.parseString(it).asJsonObject }
            .filter { it["type"]?.asString == "PUSH_NOTIFICATION" }
            .map { it["data"].asJsonObject }
            .filter { it["customerId"]?.asString == customerId }
            .map { it["type"].asString }
}
