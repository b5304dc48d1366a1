package com.renmero.mobile.android.testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.renmero.mobile.android.ShoppingApplication
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.lib.config.model.ConfigSyncState
import com.renmero.stub.backend.StubBackend
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Base of the tests that run the app: the backend stand-in is started before Robolectric creates
 * [ShoppingApplication] (from the manifest), so that the app's base URL points at it.
 */
abstract class AppTest {

    protected val app: ShoppingApplication get() = ApplicationProvider.getApplicationContext()

    protected val backend: StubBackend get() = StubBackend.get()

    /**
     * Runs what is due on the main looper. Robolectric runs no draw passes, and Compose measures and lays out a change
     * inside a screen (a list's new items) in its draw pass: the screens' pending Compose layouts are done here, as
     * the Compose test rule does under Robolectric, then what they posted.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    protected fun idle() {
        runDueTasks()
        screens.flatMap { composeRoots(it.get().window.decorView) }.filter { it.view.isAttachedToWindow }
            .forEach { it.measureAndLayoutForTest() }
        runDueTasks()
    }

    /**
     * Runs the main looper's due tasks, as its idle() does, but a bounded number: a running infinite animation (a
     * loading shimmer) asks for a frame in each frame, and Robolectric makes each new frame due at once.
     */
    private fun runDueTasks() {
        val looper = shadowOf(Looper.getMainLooper())
        var steps = 0
        while (!looper.isIdle && steps++ < MAX_DUE_TASKS) looper.runOneTask()
    }

    private val screens = mutableListOf<ActivityController<Activity>>()

    /**
     * On a device the manifest's androidx.startup provider attaches ProcessLifecycleOwner (the app's foreground and
     * background events: ON_START when a first screen starts, ON_STOP after the last one stops) to the application;
     * under Robolectric it does not, and the owner, a process-wide singleton, outlives each test's application.
     * This attaches it to this test's application, with its activity counts from earlier tests dropped; it is left
     * in the background after the test. Tests of the foreground and background actions call it (see
     * [ForegroundAppTest]); a screen started with ActivityController.start() after stop() is not counted again
     * (Robolectric), so such tests come back to the app with [launchApp].
     */
    protected fun followProcessLifecycle() {
        val owner = ProcessLifecycleOwner.get()
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        }
        ProcessLifecycleOwner.Companion::class.java.getDeclaredMethod("init\$lifecycle_process_release", android.content.Context::class.java)
            .invoke(ProcessLifecycleOwner.Companion, app)
    }

    /**
     * The start's config load reads and writes its cache on a background thread; a test that ends before the load
     * has settled would leave that thread working while Robolectric tears the application down.
     */
    @After
    fun letConfigLoadSettle() {
        val state = app.configRepo.getSyncState()
        repeat(SETTLE_STEPS) {
            if (state.value != ConfigSyncState.None) return
            Thread.sleep(WAIT_STEP_MILLIS)
        }
    }

    /**
     * Destroys the screens that the test started, newest first. A screen left running keeps its timers (the home
     * banners' auto-advance) posting to the main thread; Robolectric drops those posts between tests, which leaves
     * Compose's main-thread dispatcher waiting for them in every later test of the run.
     */
    @After
    fun closeScreens() {
        screens.asReversed().forEach { it.close() }
        screens.clear()
        idle()
    }

    @After
    fun detachProcessLifecycle() {
        val lifecycle = ProcessLifecycleOwner.get().lifecycle as androidx.lifecycle.LifecycleRegistry
        lifecycle.removeObserver(app)
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) lifecycle.currentState = Lifecycle.State.CREATED
    }

    /** Starts the activity that the manifest declares as the launcher, as the system would. */
    protected fun launchApp(): ActivityController<Activity> {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        return launch(intent.setClassName(info.packageName, info.name))
    }

    @Suppress("UNCHECKED_CAST")
    protected fun launch(intent: Intent): ActivityController<Activity> {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().also { screens += it; idle() }
    }

    /** The activity the app asked the system to start last, started for real. */
    protected fun launchNextStartedActivity(): ActivityController<Activity> =
        launch(shadowOf(app).nextStartedActivity!!)

    /**
     * Runs the main looper until [condition] holds, giving the app's background work (network, I/O threads) time
     * to finish; fails after about [timeoutMillis] of real time.
     */
    protected fun waitUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        // measured on the clock, not in steps: a step's idle() may itself take long (an infinite animation's frames)
        val deadline = System.nanoTime() + timeoutMillis * 1_000_000
        while (System.nanoTime() < deadline) {
            idle()
            if (condition()) return
            Thread.sleep(WAIT_STEP_MILLIS)
        }
        idle()
        if (!condition()) throw AssertionError("Condition not met within $timeoutMillis ms")
    }

    /**
     * Syncs the app's feature flags with the stand-in again and waits until the app sees [flags] on: the app may have
     * synced them as it started, before the test set them on the stand-in. That start's sync is let land first (the
     * home feed waits for it too), so that its answer can't come after this one's.
     */
    protected fun awaitFlagsOn(vararg flags: FeatureFlag) = awaitFlags(true, *flags)

    /** As [awaitFlagsOn], for [flags] off, which an earlier test of the class may have left on at the stand-in. */
    protected fun awaitFlagsOff(vararg flags: FeatureFlag) = awaitFlags(false, *flags)

    private fun awaitFlags(on: Boolean, vararg flags: FeatureFlag) {
        waitUntil { runBlocking { app.isFeatureFlagsSyncCompleted().first() } }
        runBlocking { app.userServicesLoader.load(false) }
        waitUntil { flags.all { app.isFeatureEnabled.isFeatureEnabled(it) == on } }
    }

    /** Changes the basket's quantities (product id to the quantity added, negative to take away) through the stand-in's PUT v1/basket/items. */
    protected fun changeBasket(changes: Map<String, Int>) {
        val body = changes.entries.joinToString(",", "[", "]") { (id, quantity) -> """{"productId": "$id", "quantity": $quantity}""" }
        assertEquals(200, request("PUT", "v1/basket/items", body))
    }

    /** Sends [method] [path] (with a JSON [body]) to the stand-in, as another device of the customer would; its status. */
    protected fun request(method: String, path: String, body: String? = null): Int {
        val connection = URL(backend.baseUrl().trimEnd('/') + "/" + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        return connection.responseCode
    }

    /**
     * Measures and lays [view] out 1080 px wide and [height] px tall, then runs what that posted: Robolectric lays
     * nothing out by itself, and lists bind their rows only once laid out.
     */
    protected fun layOut(view: View, height: Int = 1920) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY),
        )
        view.layout(0, 0, 1080, height)
        idle()
    }

    /** The texts of all [list]'s rows: a list longer than the screen is read as it is scrolled through. */
    protected fun textsOfAllRows(list: RecyclerView): Set<String> =
        (0 until list.adapter!!.itemCount).flatMap { position ->
            list.scrollToPosition(position)
            idle()
            texts(list)
        }.toSet()

    /** Waits until the app asks to start an activity of [type] and returns that request (others are passed over). */
    protected fun waitForStartedActivity(type: Class<out Activity>, timeoutMillis: Long = 10_000): Intent {
        var found: Intent? = null
        waitUntil(timeoutMillis) {
            while (found == null) {
                val next = shadowOf(app).nextStartedActivity ?: break
                if (next.component?.className == type.name) found = next
            }
            found != null
        }
        return found!!
    }

    /**
     * The screen's own alert dialog showing last, waited for: the app's consent banner, a platform AlertDialog shown
     * over any started screen, may show after it.
     */
    protected fun shownAlertDialog(): AlertDialog {
        waitUntil { ShadowDialog.getShownDialogs().any { it is AlertDialog && it.isShowing } }
        return ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last { it.isShowing }
    }

    /** The activities the app has asked to start and no test has taken yet, newest first. */
    protected fun startedActivities(): List<String> =
        generateSequence { shadowOf(app).nextStartedActivity }.mapNotNull { it.component?.className }.toList()

    companion object {
        private const val WAIT_STEP_MILLIS = 10L
        private const val SETTLE_STEPS = 300
        private const val MAX_DUE_TASKS = 20_000

        /**
         * Firebase Crashlytics, started with each test's app, ends the JVM (System.exit(1)) on an uncaught
         * exception when no default handler is set, which kills the test run; errors on background threads are
         * printed instead.
         */
        @JvmStatic
        @BeforeClass
        fun printUncaughtErrors() {
            if (Thread.getDefaultUncaughtExceptionHandler() == null) {
                Thread.setDefaultUncaughtExceptionHandler { thread, error ->
                    System.err.println("Uncaught on ${thread.name}:")
                    error.printStackTrace()
                }
            }
        }

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            StubBackend.start(0)
        }

        /** Each test class gets the stand-in backend as its data files give it, whatever earlier classes changed. */
        @JvmStatic
        @AfterClass
        fun stopBackend() {
            StubBackend.stop()
        }
    }
}
