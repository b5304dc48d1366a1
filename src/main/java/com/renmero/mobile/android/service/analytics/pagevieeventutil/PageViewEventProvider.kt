package com.renmero.mobile.android.service.analytics.pagevieeventutil

import com.renmero.mobile.android.service.analytics.events.PageViewEvent

/**
 * A screen that reports a page view: it says which page view event it shows.
 */
fun interface PageViewEventProvider {
    fun getPageViewEvent(): PageViewEvent
}
