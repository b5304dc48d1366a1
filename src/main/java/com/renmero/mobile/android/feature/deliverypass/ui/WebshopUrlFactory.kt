package com.renmero.mobile.android.feature.deliverypass.ui

import android.net.Uri
import com.renmero.mobile.android.core.webservices.server.ServerSettings
import javax.inject.Inject

/** The web shop's address of a page: a link relative to the shop is resolved against the current server's URL. */
class WebshopUrlFactory @Inject constructor(private val serverSettings: ServerSettings) {

    fun create(url: String): String =
        if (Uri.parse(url).isAbsolute) url else serverSettings.environment.url.trimEnd('/') + "/" + url.trimStart('/')
}
