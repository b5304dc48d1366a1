/*
 * Recognises and reads SSO redirect URLs for a login WebView. matchesRedirectUrl decides whether a
 * loaded URL is the configured redirect URI. parseRedirect turns the URL's query into a success
 * carrying an authorization code, an error, or nothing. The block callback is kept to receive the
 * resulting RedirectResult.
 */
package com.renmero.mobile.android.feature.login.ui.sso

import android.net.Uri
import android.webkit.WebViewClient
import androidx.compose.runtime.internal.StabilityInferred
import com.renmero.mobile.android.core.util.UriParser
import com.renmero.mobile.android.feature.authentication.sso.login.presentation.RedirectResult
import timber.log.Timber

@StabilityInferred(parameters = 0)
internal open class SsoLoginWebViewClient(
    private val redirectUri: Uri,
    val block: (RedirectResult) -> Unit,
    private val uriParser: UriParser
) : WebViewClient() {

    fun parseRedirect(url: String): RedirectResult? {
        uriParser(url).run {
            val code = getQueryParameter("code")
            val registrationStatus = getBooleanQueryParameter("isRegistration", false)
            val retailerCustomerId = getQueryParameter("retailerCustomerId")
            // A code takes precedence, so a URL with both code and error gives Success. For
            // example, ?code=abc&isRegistration=true yields Success with isRegistration true, and
            // a missing isRegistration defaults to false.
            if (null != code) {
                return RedirectResult.Success(
                    code = code,
                    isRegistration = registrationStatus,
                    retailerCustomerId = retailerCustomerId
                )
            } else {
                val error = getQueryParameter("error")
                val errorDescription = getQueryParameter("error_description")
                if (null != error) return RedirectResult.Error(error, errorDescription)
                // Null means the URL carried neither a code nor an error parameter.
                return null
            }
        }
    }

    fun matchesRedirectUrl(url: String): Boolean {
        // The query may carry the authorization code, so it is left out of the log
        Timber.d("non-FF URL Matching: Actual = ${url.substringBefore('?')}")
        Timber.d("non-FF URL Matching: Expected = ${redirectUri}")
        // Prefix match: the URL must be the redirect URI itself, optionally followed by a
        // trailing query or fragment.
        val expected = redirectUri.toString()
        return (url == expected || url.startsWith("$expected?") || url.startsWith("$expected#")).also {
            if (it) Timber.d("non-FF URL Matching: YES")
            else Timber.d("non-FF URL Matching: NO")
        }
    }
}
