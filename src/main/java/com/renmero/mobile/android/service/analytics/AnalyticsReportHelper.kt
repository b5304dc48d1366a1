package com.renmero.mobile.android.service.analytics

import com.renmero.mobile.android.core.util.rx.AppSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import java.util.UUID

/**
 * Helper class that provides method for posting arbitrary events,
 * which later are processed by provided eventBuilder and
 * then passed to reporter.
 */
internal class AnalyticsReportHelper<E : Any>(private val schedulers: AppSchedulers) {

    private val pageViewIds: BehaviorSubject<UUID> = BehaviorSubject.create<UUID>()
    private val events: BehaviorSubject<E> = BehaviorSubject.create<E>()

    fun postEvent(event: E) {
        events.onNext(event)
    }

    fun postPageViewId(pageViewId: UUID) {
        pageViewIds.onNext(pageViewId)
    }

    fun subscribeReports(eventBuilder: (UUID, E) -> E, reporter: (E) -> Unit): Disposable {
        // Nothing is reported until both subjects hold a value. Both replay their latest value, so
        // a late subscriber reports at once, and each distinct new id re-reports the last event.
        return Observables.combineLatest(pageViewIds.distinctUntilChanged(), events, eventBuilder)
            .subscribeOn(schedulers.io())
            .subscribe(reporter)
    }
}
