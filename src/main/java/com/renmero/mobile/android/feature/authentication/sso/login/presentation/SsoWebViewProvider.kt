package com.renmero.mobile.android.feature.authentication.sso.login.presentation

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.renmero.mobile.android.core.util.UriParser
import com.renmero.mobile.android.feature.login.ui.sso.SsoLoginWebViewClient
import javax.inject.Inject

/**
 * Makes the login web view's client: a navigation to [redirectUrl] is not loaded but handed to [onRedirect] as
 * the login's outcome; every other page loads as usual.
 */
internal class SsoWebViewProvider @Inject constructor(
    private val uriParser: UriParser,
) {

    fun createWebViewClient(redirectUrl: Uri, onRedirect: (RedirectResult) -> Unit): WebViewClient =
        object : SsoLoginWebViewClient(redirectUrl, onRedirect, uriParser) {

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
                request?.url?.toString()?.let(::interceptRedirect) ?: false

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
                url?.let(::interceptRedirect) ?: false

            private fun interceptRedirect(url: String): Boolean {
                if (!matchesRedirectUrl(url)) return false
                parseRedirect(url)?.let(block)
                return true
            }
        }
}
