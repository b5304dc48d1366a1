/*
 * Drives the notification-permission prompt activity over a launched app and checks what it
 * records. Each test launches the app, accepts the analytics consent banner, saves a random
 * customer id and denies the notification permission in Robolectric, then opens the prompt from
 * `main`. Permission answers are delivered by calling `onRequestPermissionsResult` directly.
 * Results are read from three places: the prompt's finishing state, a default shared-preferences
 * flag, and analytics events either stored in the app's SQLite database or already sent to the
 * stub backend.
 */
package com.renmero.mobile.android.lib.notificationsincentive

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonParser
import com.renmero.mobile.android.lib.notificationsincentive.navigation.NotificationsIncentiveNavigationParams.Source
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.answerConsentBanner
import com.renmero.mobile.android.testing.shownConsentBanner
import com.renmero.stub.backend.endpoints.AnalyticsEventsEndpoints.AnalyticsEvents
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The notification-permission prompt with its incentive: opened over the app (after checkout or sign-in), it asks
 * the customer to turn notifications on. Turning them on asks Android for the permission; the answer is recorded
 * (a denial is also remembered), and so is "maybe later". The prompt closes after each.
 */
@RunWith(AndroidJUnit4::class)
class NotificationsIncentiveTest : AppTest() {

    private lateinit var main: Activity
    /**
     * Random per test instance, so `consentReports` ignores reports for other customers that the
     * backend may already hold.
     */
    private val customerId = "C-" + UUID.randomUUID()

    @Before
    fun startTheAppWithAnalyticsConsent() {
        main = launchApp().get()
        // Waits up to 30 s for the banner, then accepts it.
        waitUntil(timeoutMillis = 30_000) { shownConsentBanner(app) != null }
        answerConsentBanner(app, accept = true)
        app.consentedPreferencesStore.saveCustomerId(customerId)
        // Denied by default, so turning notifications on must ask Android; one test grants it
        // first.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @Test
    fun `the prompt is shown and turning notifications on is recorded`() {
        val prompt = openPrompt(Source.CHECKOUT)
        assertTrue(texts(prompt).containsAll(listOf("Never miss an update", "Turn on notifications", "Maybe later")))

        click(prompt, "Turn on notifications")
        // Robolectric's shadow records the last `requestPermissions` call on the activity.
        val request = shadowOf(prompt).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // No system dialog appears under Robolectric, so the answer is handed to the prompt by
        // hand with the request's own code.
        answer(prompt, request.requestCode, PackageManager.PERMISSION_GRANTED)

        assertTrue(prompt.isFinishing)
        // Events are recorded asynchronously, hence polling instead of one read.
        waitUntil { pageEvents("PUSH_INCENTIVE_MANAGE_NOTIFICATIONS_BUTTON_CLICKED") == listOf("CHECKOUT") }
        waitUntil { consentReports() == listOf("PUSH_NOTIFICATIONS_PERMISSION_GRANTED") }
        assertFalse(pushPermissionDenied())
    }

    @Test
    fun `maybe later closes the prompt and is recorded with where the prompt came from`() {
        val prompt = openPrompt(Source.AUTHENTICATION)

        click(prompt, "Maybe later")

        assertTrue(prompt.isFinishing)
        waitUntil { pageEvents("PUSH_INCENTIVE_MAYBE_LATER_BUTTON_CLICKED") == listOf("AUTHENTICATION") }
        // Choosing later reports no permission answer.
        assertEquals(emptyList<String>(), consentReports())
    }

    @Test
    fun `a refused permission is remembered and reported`() {
        val prompt = openPrompt(Source.CHECKOUT)

        click(prompt, "Turn on notifications")
        answer(prompt, shadowOf(prompt).lastRequestedPermission.requestCode, PackageManager.PERMISSION_DENIED)

        assertTrue(prompt.isFinishing)
        assertTrue(pushPermissionDenied())
        waitUntil { consentReports() == listOf("PUSH_NOTIFICATIONS_PERMISSION_DENIED") }
    }

    @Test
    fun `a cancelled request, with no answer, counts as a refusal`() {
        val prompt = openPrompt(Source.CHECKOUT)

        click(prompt, "Turn on notifications")
        // Empty permission and result arrays are what Android delivers when the request is
        // interrupted.
        prompt.onRequestPermissionsResult(shadowOf(prompt).lastRequestedPermission.requestCode, emptyArray(), IntArray(0))
        idle()

        assertTrue(pushPermissionDenied())
        waitUntil { consentReports() == listOf("PUSH_NOTIFICATIONS_PERMISSION_DENIED") }
    }

    @Test
    fun `with the permission already given, turning on closes the prompt without asking again`() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val prompt = openPrompt(Source.CHECKOUT)

        click(prompt, "Turn on notifications")

        assertTrue(prompt.isFinishing)
        // Null means the prompt never asked for a permission.
        assertEquals(null, shadowOf(prompt).lastRequestedPermission)
        assertEquals(emptyList<String>(), consentReports())
    }

    @Test
    fun `an answer to another request leaves the prompt open and records nothing`() {
        val prompt = openPrompt(Source.CHECKOUT)

        // Code 99 and the camera permission belong to no request the prompt made.
        prompt.onRequestPermissionsResult(99, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()

        assertFalse(prompt.isFinishing)
        assertFalse(pushPermissionDenied())
        assertEquals(emptyList<String>(), consentReports())
    }

    private fun openPrompt(source: Source): Activity {
        NotificationsIncentiveActivity.launch(main, source)
        // Takes the activity started by `launch` and fails unless it is the prompt.
        return launchNextStartedActivity().get().also { assertTrue(it is NotificationsIncentiveActivity) }
    }

    private fun answer(prompt: Activity, requestCode: Int, result: Int) {
        // Answers only the notification permission, with the given grant result.
        prompt.onRequestPermissionsResult(requestCode, arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(result))
        idle()
    }

    /**
     * False when the flag was never written.
     */
    private fun pushPermissionDenied() =
        PreferenceManager.getDefaultSharedPreferences(app).getBoolean("push_permission_denied", false)

    private fun composeRoot(activity: Activity): SemanticsNode {
        fun find(view: View): ViewRootForTest? = when (view) {
            is ViewRootForTest -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // The activity's decor view holds its Compose content; `!!` fails the test without a
        // Compose root.
        return find(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun textsOf(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun texts(activity: Activity) = nodes(composeRoot(activity)).flatMap { textsOf(it) }

    /** Clicks the clickable element that shows [text] (the text itself or the button around it). */
    private fun click(activity: Activity, text: String) {
        // First clickable node, parent first, whose subtree shows the text; its action is invoked
        // directly.
        val target = nodes(composeRoot(activity)).first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null && nodes(node).any { text in textsOf(it) }
        }
        target.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** The web analytics events the app has stored or already sent to the backend, as JSON. */
    private fun webEvents(): List<String> {
        // Each event the stub backend received, as its JSON text.
        val sent = AnalyticsEvents.of(backend.state()).all().map { it.toString() }
        val file = app.getDatabasePath("analytics_events.db")
        // Without the database file nothing has been stored yet.
        if (!file.exists()) return sent
        val stored = try {
            // Opened read-only; `use` closes both the cursor and the database.
            SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                db.rawQuery("SELECT data FROM event", null).use { cursor ->
                    buildList { while (cursor.moveToNext()) add(cursor.getString(0)) }
                }
            }
        } catch (notCreatedYet: SQLiteException) {
            // The file can exist before the `event` table does, and the query then throws.
            emptyList()
        }
        // `distinct` counts an event once when its stored and sent JSON texts are identical.
        return (sent + stored).distinct()
    }

    /** The SOURCE of each page event of [id] recorded. */
    private fun pageEvents(id: String): List<String> =
        webEvents().filter { "\"$id\"" in it }.map { Regex("\"SOURCE\"[^}]*?\"value\"\\s*:\\s*\"(\\w+)\"").find(it)?.groupValues?.get(1) ?: it }

    /** The push-permission answers reported for this test's customer, by type. */
    private fun consentReports(): List<String> =
        webEvents().map { JsonParser.parseString(it).asJsonObject }
            .filter { it["type"]?.asString == "PUSH_NOTIFICATION" }
            .map { it["data"].asJsonObject }
            .filter { it["customerId"]?.asString == customerId }
            .map { it["type"].asString }
            .filter { it.startsWith("PUSH_NOTIFICATIONS_PERMISSION") }
}
