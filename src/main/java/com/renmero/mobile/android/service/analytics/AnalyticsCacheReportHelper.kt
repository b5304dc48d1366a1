/*
 * Builds an analytics event from the latest page view id and each posted event, pairs every built
 * event with the one built before it, and reports only those that the caller's filter accepts.
 * Both inputs are BehaviorSubjects, so nothing is reported until one page view id and one event
 * have been posted, in either order.
 */
package com.renmero.mobile.android.service.analytics

import com.renmero.mobile.android.core.util.rx.AppSchedulers
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import java.util.UUID

/**
 * This class is used for transforming provided events to the desired format of analytic reports.
 */
internal class AnalyticsCacheReportHelper<E : Any>(private val schedulers: AppSchedulers) {

    private val pageViewIds: BehaviorSubject<UUID> = BehaviorSubject.create<UUID>()
    private val events: BehaviorSubject<E> = BehaviorSubject.create<E>()

    fun postEvent(event: E) {
        events.onNext(event)
    }

    fun postPageViewId(pageViewId: UUID) {
        pageViewIds.onNext(pageViewId)
    }

    /**
     * Emits the seed first. For built events a then b it yields (null,null), (null,a), (a,b), and
     * the seed is dropped by the filter because its second value is null.
     */
    private fun Observable<E>.withPreviousValue(): Observable<Pair<E?, E?>> =
        scan(Pair<E?, E?>(null, null)) { (_, prev), new ->
            Pair(prev, new)
        }

    fun subscribeReports(
        eventBuilder: (UUID, E) -> E,
        filter: (firstEvent: E?, secondEvent: E) -> Boolean,
        reporter: (E) -> Unit
    ): Disposable {
        // Reposting the same page view id does not rebuild the last event, but posting any event,
        // even an equal one, does.
        return Observables.combineLatest(pageViewIds.distinctUntilChanged(), events, eventBuilder)
            .withPreviousValue()
            .filter { pair ->
                val current = pair.second
                current != null && filter(pair.first, current)
            }
            .map { it.second!! }
            .subscribeOn(schedulers.io())
            .subscribe(reporter)
    }
}
