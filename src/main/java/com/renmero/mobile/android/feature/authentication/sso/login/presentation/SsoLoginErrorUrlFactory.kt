package com.renmero.mobile.android.feature.authentication.sso.login.presentation

import com.renmero.mobile.android.core.util.UriParser
import javax.inject.Inject

/**
 * The identity provider's page that explains a failed login, under its [baseUrl], with the error the redirect
 * carried.
 */
class SsoLoginErrorUrlFactory @Inject constructor(
    private val uriParser: UriParser,
) {

    fun create(baseUrl: String, error: String, errorDescription: String?): String =
        uriParser(baseUrl.trimEnd('/') + "/" + ERROR_PATH).buildUpon()
            .appendQueryParameter("error", error)
            .apply { errorDescription?.let { appendQueryParameter("error_description", it) } }
            .build()
            .toString()

    private companion object {
        const val ERROR_PATH = "error"
    }
}
