/*
 * Adds filterRecords to flows of page view records: each record is checked by the suspending
 * predicate, and only the records that match are passed on.
 */
package com.renmero.mobile.android.feature.basket.ui.split

import com.renmero.mobile.android.core.common.analytics.PageViewIdHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

internal fun Flow<PageViewIdHolder.PageViewIdRecord>.filterRecords(
    predicate: suspend (PageViewIdHolder.PageViewIdRecord) -> Boolean,
): Flow<PageViewIdHolder.PageViewIdRecord> {
    return this.filter(predicate)
}
