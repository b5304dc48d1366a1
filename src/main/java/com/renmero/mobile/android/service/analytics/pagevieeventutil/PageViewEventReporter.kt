package com.renmero.mobile.android.service.analytics.pagevieeventutil

import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import java.util.UUID
import kotlinx.coroutines.flow.Flow

/**
 * A screen whose analytics follow the page view it is shown under: it is told each new page view
 * id, and may offer the page view events its host records for it.
 */
interface PageViewEventReporter {
    fun onPageViewIdChanged(pageViewId: UUID)

    fun pageViewEvents(): Flow<PageViewEvent>? = pageViewFlow()

    fun pageViewFlow(): Flow<PageViewEvent>? = null

    fun onPageViewEventTracked(pageViewId: UUID) = onPageViewIdChanged(pageViewId)
}
