package com.renmero.mobile.android.analytics.reporters.webanalytics

import com.renmero.mobile.android.analytics.AnalyticsTaskBuilder
import com.renmero.mobile.android.analytics.reporters.AnalyticsReporter
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.database.dao.EventDao
import com.renmero.mobile.android.service.analytics.reporters.web.WebReportable
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices
import com.renmero.mobile.android.service.userconsent.api.UserConsent
import io.reactivex.Completable
import java.util.concurrent.atomic.AtomicLong
import timber.log.Timber
import com.renmero.mobile.android.service.analytics.database.entity.Event as StoredEvent

/**
 * Stores each web-reportable event as JSON while the user consents to analytics, then has the
 * upload worker send the stored events.
 */
internal class WebAnalyticsReporter(
    private val dao: EventDao,
    private val schedulers: AppSchedulers,
    private val taskBuilder: AnalyticsTaskBuilder,
    private val consent: UserConsent,
    private val services: WebReporterServices,
) : AnalyticsReporter {

    private val nextId = AtomicLong(System.currentTimeMillis() * ID_SPREAD)

    override fun report(event: Event) {
        if (event !is WebReportable || !consent.hasConsent()) return
        // The JSON is built now, so it holds the session and page view current when the event was
        // recorded.
        val json = try {
            event.toWebEvent(services)
        } catch (e: UnsupportedOperationException) {
            Timber.w(e, "No web event for ${event.javaClass.simpleName}")
            return
        }
        val stored = StoredEvent(id = nextId.incrementAndGet(), data = json)
        Completable.fromAction { dao.insert(stored) }
            .subscribeOn(schedulers.io())
            .subscribe(
                { taskBuilder.enqueueAnalyticsTask() },
                { Timber.e(it, "Web analytics event not stored") }
            )
    }

    private companion object {
        const val ID_SPREAD = 1000L
    }
}
