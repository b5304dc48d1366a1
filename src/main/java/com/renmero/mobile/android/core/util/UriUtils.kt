package com.renmero.mobile.android.core.util

import android.net.Uri
import com.renmero.mobile.android.core.webservices.server.ServerSettings
import javax.inject.Inject

/**
 * URL helpers for addresses the server sends: a relative one is resolved against the current server, and query
 * parameters are added with proper encoding.
 */
class UriUtils @Inject constructor(
    private val serverSettings: ServerSettings,
) {

    /** [url] as is when absolute, else against the current server's URL; fails for a missing URL. */
    fun resolveUrl(url: String?): String {
        require(!url.isNullOrBlank()) { "No URL to resolve" }
        if (Uri.parse(url).isAbsolute) return url
        val base = serverSettings.currentEnvironment().url
        return java.net.URI(base).resolve(url).toString()
    }

    fun addQueryParameter(url: String, name: String, value: String): String = url.withQueryParameter(name, value)
}

/** This address with the query parameter [name]=[value] added, encoded. */
fun String.withQueryParameter(name: String, value: String): String =
    Uri.parse(this).buildUpon().appendQueryParameter(name, value).build().toString()
