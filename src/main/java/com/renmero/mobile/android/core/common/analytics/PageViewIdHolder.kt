package com.renmero.mobile.android.core.common.analytics

import com.renmero.mobile.android.core.service.analytics.PageId
import java.util.UUID
import kotlinx.coroutines.flow.Flow

/**
 * Holds the id of the page view reported last, for everything that tags its events with it.
 */
interface PageViewIdHolder {

    /**
     * Emits the current id (null before the first page view) and every later one.
     */
    fun observePageViewId(): Flow<UUID?>

    /**
     * Emits each page view record from the current one on.
     */
    fun observePageViewIdRecords(): Flow<PageViewIdRecord>

    fun update(record: PageViewIdRecord)

    data class PageViewIdRecord(
        val pageViewId: UUID,
        val pageName: String,
    ) {
        /**
         * The page the record belongs to, or null when its name is not one of [PageId].
         */
        val pageId: PageId?
            get() = PageId.entries.firstOrNull { it.id == pageName }
    }
}
