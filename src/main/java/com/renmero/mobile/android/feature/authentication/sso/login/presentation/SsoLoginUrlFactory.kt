package com.renmero.mobile.android.feature.authentication.sso.login.presentation

import com.renmero.mobile.android.core.util.UriParser

/**
 * Makes the URL the login web view loads from the one the server gave: as it is for a login, or asking the
 * identity provider for its create-account page for a registration.
 */
sealed class SsoLoginUrlFactory {

    abstract fun create(url: String): String

    class Default : SsoLoginUrlFactory() {
        override fun create(url: String): String = url
    }

    class Registration(private val uriParser: UriParser) : SsoLoginUrlFactory() {
        override fun create(url: String): String =
            uriParser(url).buildUpon()
                .appendQueryParameter(PARAMETER_PROMPT, PROMPT_CREATE)
                .build()
                .toString()
    }

    private companion object {
        const val PARAMETER_PROMPT = "prompt"
        const val PROMPT_CREATE = "create"
    }
}
