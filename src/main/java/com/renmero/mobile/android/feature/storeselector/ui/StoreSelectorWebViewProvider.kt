package com.renmero.mobile.android.feature.storeselector.ui

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.util.UriParser
import com.renmero.mobile.android.feature.deliverypass.ui.WebshopUrlFactory
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Makes the store selector web view's client. On the selector's own site, a link carrying a storeId is the
 * user's choice; a link to another site is a store this app does not serve, which opens outside the app.
 */
class StoreSelectorWebViewProvider @Inject constructor(
    @ApplicationContext private val context: Context,
    private val uriParser: UriParser,
    private val webshopUrlFactory: WebshopUrlFactory,
) {

    /** The selector page on the current server: store_selector_url is relative to the server's URL. */
    internal fun selectorUrl(): String = webshopUrlFactory.create(context.getString(R.string.store_selector_url))

    internal fun createWebViewClient(onStatus: (StoreSelectorStatus) -> Unit): WebViewClient {
        val selectorHost = uriParser(selectorUrl()).host
        return object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
                request?.url?.let { handle(it) } ?: false

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
                url?.let { handle(uriParser(it)) } ?: false

            private fun handle(uri: Uri): Boolean {
                val storeId = uri.getQueryParameter(PARAMETER_STORE_ID)
                return when {
                    uri.host == selectorHost && !storeId.isNullOrBlank() -> {
                        onStatus(StoreSelectorStatus.StoreSelected(storeId))
                        true
                    }
                    uri.host != selectorHost -> {
                        onStatus(StoreSelectorStatus.NonOspStore(uri))
                        true
                    }
                    else -> false
                }
            }
        }
    }

    private companion object {
        const val PARAMETER_STORE_ID = "storeId"
    }
}
