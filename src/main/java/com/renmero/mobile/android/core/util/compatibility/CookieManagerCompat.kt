package com.renmero.mobile.android.core.util.compatibility

import android.webkit.CookieManager
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Clears the WebView cookies, the session of the web pages the app shows.
 */
@Singleton
class CookieManagerCompat @Inject constructor() {

    fun clearCookies() {
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
    }
}
