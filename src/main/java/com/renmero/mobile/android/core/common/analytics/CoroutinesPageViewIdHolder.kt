/*
 * Holds the latest page view record in one MutableStateFlow, which is null until update is first
 * called. The read-only flow and both observe methods all derive from it, so every reader sees the
 * same latest record.
 */
package com.renmero.mobile.android.core.common.analytics

import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * Keeps the last page view record in a state flow, so readers get the current one at once.
 */
@Singleton
class CoroutinesPageViewIdHolder @Inject constructor() : PageViewIdHolder {

    private val records = MutableStateFlow<PageViewIdHolder.PageViewIdRecord?>(null)

    val pageViewIdFlow: StateFlow<PageViewIdHolder.PageViewIdRecord?> = records.asStateFlow()

    /**
     * The first value is null until a record arrives, then each record's id follows.
     */
    override fun observePageViewId(): Flow<UUID?> = records.map { it?.pageViewId }

    override fun observePageViewIdRecords(): Flow<PageViewIdHolder.PageViewIdRecord> = records.filterNotNull()

    override fun update(record: PageViewIdHolder.PageViewIdRecord) {
        records.value = record
    }
}
