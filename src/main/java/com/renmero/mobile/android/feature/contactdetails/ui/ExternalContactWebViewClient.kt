/*
 * A WebViewClient that reveals the page whenever a load finishes and reports arrival at a given
 * redirect URL.
 */
package com.renmero.mobile.android.feature.contactdetails.ui

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

internal class ExternalContactWebViewClient(
    private val redirectUrl: String,
    private val onRedirect: () -> Unit,
    private val onLoadAction: () -> Unit,
) : WebViewClient() {

    // Navigating to the redirect URL ends the external flow instead of loading it.
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // This is an exact string match, so a trailing slash or an extra query misses, and a null
        // request compares as "null".
        return if (redirectUrl == request?.url.toString()) {
            onRedirect()
            true
        } else {
            false
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // Runs before the redirect check, so even the redirect page makes the view visible.
        onLoadAction()

        if (redirectUrl == url.toString()) {
            onRedirect()
        }
        super.onPageFinished(view, url)
    }
}
