package com.renmero.mobile.android.core.util

import android.app.Activity
import android.net.Uri
import com.renmero.mobile.android.service.analytics.events.PageViewEvent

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

    fun launch(activity: Activity, uri: Uri) = launchDeepLink(activity, uri)

    fun handleUri(activity: Activity, uri: Uri, analyticsData: Map<String, Any>) =
        launchDeepLink(activity, uri, analyticsData)

    fun handleUri(activity: Activity, uri: Uri, sourceEventId: String?, source: PageViewEvent.Source) =
        launchDeepLink(
            activity,
            uri,
            buildMap {
                put(KEY_SOURCE, source)
                sourceEventId?.let { put(KEY_SOURCE_EVENT_ID, it) }
            },
        )

    fun handleUriWithParams(activity: Activity, uri: Uri, params: Map<String, String>) =
        launchDeepLink(activity, uri, params)

    companion object {
        const val KEY_SOURCE = "source"
        const val KEY_SOURCE_EVENT_ID = "sourceEventId"
    }
}
