/*
 * Intercepts WebView navigation: when a requested URL, parsed by UriParser, equals the finished
 * URI, it notifies the listener and consumes the load, while any other URL loads normally. The URI
 * and listener are supplied through the assisted Factory, and UriParser is injected.
 */
package com.renmero.mobile.android.feature.authentication.sso.registration.presentation

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.renmero.mobile.android.core.util.UriParser
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class SsoRegistrationWebViewClient @AssistedInject constructor(
    @Assisted private val finishedUrl: Uri,
    @Assisted private val listener: SsoRegistrationListener,
    private val uriParser: UriParser,
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request turns into the string "null" through toString before being parsed and
        // compared.
        return if (matchesFinishedUrl(request?.url.toString())) {
            listener.onRedirectReached()
            // Returning true keeps the WebView from loading the redirect URI itself.
            true
        } else {
            false
        }
    }

    /**
     * Only exact equality counts; no prefix or host-only match is done.
     */
    private fun matchesFinishedUrl(stringUrl: String): Boolean = uriParser(stringUrl) == finishedUrl

    @AssistedFactory
    interface Factory {
        fun create(redirectUri: Uri, listener: SsoRegistrationListener): SsoRegistrationWebViewClient
    }
}
