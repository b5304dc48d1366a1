package com.renmero.mobile.android.core.util.urilauncher

/**
 * Opens a web address outside the app: in the browser, or in a custom tab over the app.
 */
interface UriLauncher {

    /** Opens [url] in the browser; with [shouldFinish] the screen that asked is closed once it has opened. */
    fun launch(url: String, shouldFinish: Boolean = false)

    fun launchUrl(url: String) = launch(url)

    fun open(url: String) = launch(url)

    /** Opens [url] in a custom tab over the app. */
    fun launchCustomTab(url: String)
}
