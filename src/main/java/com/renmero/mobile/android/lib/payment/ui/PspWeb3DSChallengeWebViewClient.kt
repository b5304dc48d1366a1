/*
 * Intercepts navigations inside a 3DS challenge WebView and matches each URL against the
 * challenge's success, error and cancel URLs. Success reads a token query parameter through the
 * injected parser and reports it with the PSP name. A success URL without that token is reported
 * as an error. Matched navigations are consumed, and all others load normally.
 */
package com.renmero.mobile.android.lib.payment.ui

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.renmero.mobile.android.core.common.ui.payment.PspWeb3DSChallenge
import com.renmero.mobile.android.core.util.UriParser

import timber.log.Timber

internal class PspWeb3DSChallengeWebViewClient(
    private val params: PspWeb3DSChallenge,
    private val on3DSSuccess: (pspName: String, token: String) -> Unit,
    private val on3DSError: () -> Unit,
    private val onUserCancelled: () -> Unit,
    private val uriParser: UriParser
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request or URL returns false, so the WebView loads it unchanged.
        val url = request?.url?.toString() ?: return false
        // Branch order sets priority: a URL containing both the success and error strings counts
        // as success. Matching uses substring checks, so extra query text still matches.
        return when {
            isSuccessUrl(url) -> {
                handleSuccessUrl(url)
                true
            }
            isErrorUrl(url) -> {
                Timber.e("PspWeb 3DS challenge error")
                on3DSError()
                true
            }
            isCancelUrl(url) -> {
                Timber.e("PspWeb 3DS cancelled by user")
                onUserCancelled()
                true
            }
            else -> false
        }
    }

    private fun isErrorUrl(url: String) = url.contains(params.errorUrl)
    private fun isSuccessUrl(url: String) = url.contains(params.successUrl)
    private fun isCancelUrl(url: String) = url.contains(params.cancelUrl)

    private fun handleSuccessUrl(url: String) {
        // For example, ".../done?token=abc" with tokenParameterName "token" yields "abc".
        val token: String? = uriParser(url).getQueryParameter(params.tokenParameterName)
        if (token == null) {
            Timber.e("Token is null after successful PspWeb 3DS challenge")
            on3DSError()
            return
        }
        on3DSSuccess(params.pspName, token)
    }
}
