package com.renmero.mobile.android.core.util.urilauncher

/**
 * Opens a web address: in the app's web view, in the browser, or in a custom tab over the app.
 */
interface UriLauncher {

    /**
     * Opens [url] in the app's web view; with [clearCookies] it starts without the cookies of earlier visits (a first
     * login, where a re-authentication or the login after a registration keeps the identity provider's session).
     */
    fun launch(url: String, clearCookies: Boolean = false)

    fun launchUrl(url: String) = launch(url)

    fun open(url: String) = launch(url)

    /** Opens [url] in a custom tab over the app. */
    fun launchCustomTab(url: String)

    fun launchInCustomTab(url: String) = launchCustomTab(url)

    /** Opens [url] in the browser, in a task of its own with [newTask]. */
    fun launchInBrowser(url: String, newTask: Boolean)
}
