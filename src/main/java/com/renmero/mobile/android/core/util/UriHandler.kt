package com.renmero.mobile.android.core.util

import android.app.Activity
import android.net.Uri
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import java.util.UUID

/**
 * Opens the links that screens receive from the server (banners, communication blocks, static
 * content): the app's own links in the app, any other in the browser.
 */
interface UriHandler {

    /**
     * Opens [uri] in the app when it is one of the app's links, otherwise outside it.
     * [analyticsData] travels with it to the page the link opens (see the keys below).
     */
    fun launchDeepLink(activity: Activity, uri: Uri, analyticsData: Map<String, Any> = emptyMap())

    /**
     * Opens [uri] outside the app, in the browser or the app that handles it.
     */
    fun openUri(activity: Activity, uri: Uri)

    companion object {
        const val KEY_SOURCE = "source"
        const val KEY_SOURCE_EVENT_ID = "sourceEventId"

        /** The analytics data of a link opened from [source], by its event [sourceEventId] when there is one. */
        fun analyticsData(source: PageViewEvent.Source, sourceEventId: UUID?): Map<String, Any> = buildMap {
            put(KEY_SOURCE, source)
            sourceEventId?.let { put(KEY_SOURCE_EVENT_ID, it) }
        }
    }
}
