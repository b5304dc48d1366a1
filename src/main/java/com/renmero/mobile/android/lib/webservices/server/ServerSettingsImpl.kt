/*
 * Keeps which backend environment the app talks to and which URL the custom environment uses. Both
 * environments are built once, when the singleton is created, from the same base URL, and the
 * custom one is then updated with the stored custom URL if there is one. currentEnvironment reads
 * the stored name on every call. setCurrentEnvironment writes that name and, for an environment
 * with a custom URL, also writes its URL.
 */
package com.renmero.mobile.android.lib.webservices.server

import android.content.Context
import com.renmero.mobile.android.core.webservices.server.ServerEnvironment
import com.renmero.mobile.android.core.webservices.server.ServerSettings
import com.renmero.mobile.android.lib.webservices.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Two environments: the default one, at the base URL the build is given (the system property
 * [BASE_URL_PROPERTY], else the string resource server_base_url), and a custom one whose URL can be edited.
 * The chosen environment and the custom URL are kept in shared preferences.
 */
@Singleton
class ServerSettingsImpl @Inject constructor(
    @ApplicationContext context: Context
) : ServerSettings {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Resolved once. A blank system property falls back to the resource, and a missing trailing
     * slash is appended, so a value ending in "api" becomes "api/".
     */
    private val baseUrl = withTrailingSlash(
        System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() } ?: context.getString(R.string.server_base_url)
    )

    private val defaultEnvironment = ServerEnvironment(DEFAULT_NAME, baseUrl, API_KEY, BANNER_ID)

    private val customEnvironment = ServerEnvironment(CUSTOM_NAME, baseUrl, API_KEY, BANNER_ID, customUrl = true).apply {
        preferences.getString(KEY_CUSTOM_URL, null)?.let { updateCustomUrl(it) }
    }

    override val environment: ServerEnvironment get() = currentEnvironment()

    override fun availableEnvironments(): List<ServerEnvironment> = listOf(defaultEnvironment, customEnvironment)

    override fun currentEnvironment(): ServerEnvironment {
        val name = preferences.getString(KEY_ENVIRONMENT, null)
        // An unknown or missing stored name falls back to the default environment. The match is by
        // name, so the two environment names must differ.
        return availableEnvironments().firstOrNull { it.name == name } ?: defaultEnvironment
    }

    override fun setCurrentEnvironment(environment: ServerEnvironment) {
        // apply writes to disk later, but the in-memory preferences hold the new name at once, so
        // the next currentEnvironment call already returns it. The custom URL gets the same
        // trailing slash as the base URL before it is stored.
        val editor = preferences.edit().putString(KEY_ENVIRONMENT, environment.name)
        if (environment.hasCustomUrl()) {
            val url = withTrailingSlash(environment.url)
            customEnvironment.updateCustomUrl(url)
            editor.putString(KEY_CUSTOM_URL, url)
        }
        editor.apply()
    }

    override fun defaultEnvironment(): ServerEnvironment = defaultEnvironment

    private fun withTrailingSlash(url: String) = if (url.endsWith("/")) url else "$url/"

    companion object {
        const val BASE_URL_PROPERTY = "renmero.server.url"
        private const val PREFERENCES_NAME = "server_settings"
        private const val KEY_ENVIRONMENT = "environment"
        private const val KEY_CUSTOM_URL = "custom_url"
        private const val DEFAULT_NAME = "Default"
        private const val CUSTOM_NAME = "Custom"
        private const val API_KEY = "renmero-android"
        private const val BANNER_ID = "renmero"
    }
}
