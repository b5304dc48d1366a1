package com.renmero.mobile.android.service.analytics

import com.renmero.mobile.android.core.common.analytics.PageViewIdHolder
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import java.util.UUID
import kotlinx.coroutines.flow.Flow

/**
 * Reports page views and the events that belong to the page shown at the time.
 */
interface PageViewEventReporterHelper {

    /**
     * Emits the current page view id and each new one.
     */
    fun observePageViewId(): Flow<UUID?>

    /**
     * Emits the record of each page view, with the page it belongs to.
     */
    fun pageViewIdRecords(): Flow<PageViewIdHolder.PageViewIdRecord>

    /**
     * The id of the page view reported last, or null before the first one.
     */
    fun getPageViewId(): UUID?

    /**
     * The id that tells analytics which page a web page was opened from: the current page view's.
     */
    fun getDifferentiationId(): UUID? = getPageViewId()

    /**
     * A new page view id, for a page whose page view is reported later under it.
     */
    fun generatePageViewId(): UUID = UUID.randomUUID()

    /**
     * Reports the provider's page view and returns its id, or null when it was not recorded.
     */
    fun createPageViewId(pageViewEventProvider: PageViewEventProvider): UUID?

    /**
     * Records the event built for the current page view. Without one, nothing is built or sent.
     */
    fun reportEvent(eventGenerator: (pageViewId: UUID) -> Event)

    /** The id of the last event [reportEvent] recorded, or null when none was. */
    fun lastEventId(): UUID?

    /** The page view id of the page shown now (the toolbar's search entry passes it on). */
    fun currentPage(): UUID? = getPageViewId()
}
