/*
 * Turns the URLs that a payment provider's web page navigates to into callbacks for a result
 * token, an error message, a cancel, or an unexpected host. Navigation to the payment method's own
 * host, or to a host listed in trustedHosts, is left to the WebView.
 */
package com.renmero.mobile.android.feature.wallet.ui.payment

import android.webkit.WebView
import android.webkit.WebViewClient
import com.renmero.mobile.android.core.util.UriParser
import com.renmero.mobile.android.lib.payment.model.PspWebPaymentMethod

class PspWebPaymentMethodWebViewClient(
    private val webClientPaymentMethod: PspWebPaymentMethod,
    private val onWalletItemTokenRetrieved: (token: String) -> Unit,
    private val onWalletItemError: (errorMessage: String) -> Unit,
    private val onUnexpectedUrlRequested: (url: String) -> Unit,
    private val onCancelUrlRequested: () -> Unit,
    private val uriParser: UriParser,
) : WebViewClient() {

    /**
     * Returning false lets the WebView load the URL itself, and returning true stops that load.
     * The checks run in order, so a callback URL is recognised before its host is compared. For
     * example, with callbackUrl C, the URL C + "tokenizationFinished?resultToken=abc" reports
     * "abc".
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            return false
        }
        when {
            isTokenizationFinished(url) -> handleSuccess(url)
            isTokenizationError(url) -> handleError(url)
            isTokenizationCancelled(url) -> onCancelUrlRequested()
            isHostAllowed(url) -> return false
            else -> onUnexpectedUrlRequested(url)
        }
        return true
    }

    private fun isTokenizationFinished(url: String) =
        url.startsWith(webClientPaymentMethod.callbackUrl + "tokenizationFinished")

    private fun isTokenizationError(url: String) =
        url.startsWith(webClientPaymentMethod.callbackUrl + "tokenizationError")

    /**
     * Unlike the two checks above, this matches the marker anywhere in the URL, not only after
     * callbackUrl.
     */
    private fun isTokenizationCancelled(url: String) =
        url.contains(TOKENIZATION_CANCELLED_SUBSTRING)

    private fun handleSuccess(url: String) {
        // A finished URL with no resultToken parameter throws IllegalStateException instead of
        // reporting success.
        val token = getResultToken(url)
            ?: error(EXCEPTION_NO_RESULT_TOKEN)
        onWalletItemTokenRetrieved(token)
    }

    private fun handleError(errorUrl: String) {
        // A missing errorMessage parameter is reported as an empty string.
        val errorMessage = uriParser(errorUrl).getQueryParameter(ERROR_MESSAGE_QUERY_PARAMETER).orEmpty()
        onWalletItemError(errorMessage)
    }

    private fun getResultToken(url: String): String? {
        return uriParser(url).getQueryParameter(RESULT_TOKEN_QUERY_PARAMETER)
    }

    private fun isHostAllowed(url: String): Boolean {
        // This throws if the payment method's own URL has no host. A request URL with no host
        // matches neither comparison, so it goes to onUnexpectedUrlRequested.
        val allowedHost = uriParser(webClientPaymentMethod.url).host
            ?: throw RuntimeException(EXCEPTION_MESSAGE_HOST_NULL)
        val requestUrlHost = uriParser(url).host
        return requestUrlHost == allowedHost || trustedHosts.contains(requestUrlHost)
    }

    companion object {
        private const val RESULT_TOKEN_QUERY_PARAMETER = "resultToken"
        private const val TOKENIZATION_CANCELLED_SUBSTRING = "tokenizationCancelled"
        private const val ERROR_MESSAGE_QUERY_PARAMETER = "errorMessage"
        private const val EXCEPTION_NO_RESULT_TOKEN = "Success URL does not contain a token"
        private const val EXCEPTION_MESSAGE_HOST_NULL = "Host is null in AddPaymentWebViewClient"
        private val trustedHosts = listOf("eu-gateway.mastercard.com")
    }
}
