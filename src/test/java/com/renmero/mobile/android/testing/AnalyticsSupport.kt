package com.renmero.mobile.android.testing

import android.os.Looper
import androidx.work.ListenableWorker
import androidx.work.testing.TestWorkerBuilder
import com.renmero.mobile.android.ShoppingApplication
import com.renmero.mobile.android.common.activity.activitylifecyclecallbacks.AnalyticsCallbacks
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.work.WebAnalyticsWorker
import com.renmero.mobile.android.service.userconsent.internal.UserConsentImpl
import java.util.concurrent.Executors
import org.robolectric.Shadows.shadowOf

/** A private field of one of the app's objects (the app's graph offers no entry point for tests). */
@Suppress("UNCHECKED_CAST")
internal fun <T> Any.field(name: String): T {
    var type: Class<*>? = javaClass
    while (type != null) {
        type.declaredFields.firstOrNull { it.name == name }?.let {
            it.isAccessible = true
            return it.get(this) as T
        }
        type = type.superclass
    }
    throw NoSuchFieldException("${javaClass.name}.$name")
}

/** Idles the main looper until [done] holds, letting background threads (network, workers) run. */
internal fun waitFor(timeoutMillis: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "Timed out waiting" }
        Thread.sleep(20)
    }
}

/**
 * The user accepts analytics in the consent banner, once the loaded config has set up the consent
 * process (a choice made before that is for no consent domain and would be asked again).
 */
internal fun ShoppingApplication.consentToAnalytics() {
    val consent = userConsent as UserConsentImpl
    waitFor { consent.isBannerPending() }
    consent.saveChoice(marketing = false, analytics = true, performance = false)
}

/** The page view helper the app's lifecycle callbacks report through. */
internal val ShoppingApplication.pageViewHelper: PageViewEventReporterHelper
    get() = activityLifecycleCallbacks.filterIsInstance<AnalyticsCallbacks>().single().field("analyticsReporterHelper")

/**
 * Runs the web-analytics upload worker, as WorkManager would once online, until [uploaded] holds
 * (the reporter stores events on a background thread). Robolectric's network never satisfies the
 * worker's CONNECTED constraint, so WorkManager itself leaves the queued task waiting.
 */
internal fun ShoppingApplication.uploadQueuedEventsUntil(uploaded: () -> Boolean) = waitFor {
    val result = TestWorkerBuilder.from(this, WebAnalyticsWorker::class.java, Executors.newSingleThreadExecutor())
        .setWorkerFactory(workManagerConfiguration.workerFactory)
        .build()
        .doWork()
    check(result == ListenableWorker.Result.success()) { "Upload ended with $result" }
    uploaded()
}
