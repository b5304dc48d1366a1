package com.renmero.mobile.android.core.common.webview

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** Shows only the page it is given: a link the customer follows opens outside the app, from [rootActivity]. */
class StrictWebViewClient(private val rootActivity: Activity) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        try {
            rootActivity.startActivity(Intent(Intent.ACTION_VIEW, request.url))
        } catch (e: ActivityNotFoundException) {
            // nothing can open the link: it is not followed
        }
        return true
    }
}
