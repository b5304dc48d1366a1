/*
 * Exposes, as a StateFlow that starts at null, the page view id from the latest record matching
 * any of the given page ids.
 */
@file:JvmName("PageViewIdExtensionsKt")

package com.renmero.mobile.android.service.analytics

import com.renmero.mobile.android.core.service.analytics.PageId
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

fun PageViewEventReporterHelper.getPageViewIdStreamByPageId(
    viewModelScope: CoroutineScope,
    vararg pageId: PageId
): StateFlow<UUID?> {
    // Sharing starts eagerly in the given scope, so the value tracks matching records before
    // anyone collects; with no page ids passed nothing matches and it stays null.
    return pageViewIdRecords()
        .filter { it.pageId in pageId }
        .map { it.pageViewId }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
}
