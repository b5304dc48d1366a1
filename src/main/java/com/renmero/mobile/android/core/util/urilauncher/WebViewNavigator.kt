package com.renmero.mobile.android.core.util.urilauncher

import android.content.Context

/**
 * Opens a web address in the app's own web view, started from [from]; with clearCookies the page starts without the
 * cookies of earlier visits.
 */
interface WebViewNavigator {

    fun navigate(from: Context, uriString: String, clearCookies: Boolean)
}
