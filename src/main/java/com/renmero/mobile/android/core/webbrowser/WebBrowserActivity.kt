package com.renmero.mobile.android.core.webbrowser

import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.ui.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * A web page inside the app, under a toolbar with a back arrow: [getUrl] (by default the url of its
 * [WebBrowserActivityArgs]). Subclasses open their own pages by overriding [getUrl], and take over the addresses the
 * page goes to that [shouldHandleUri] accepts.
 */
@AndroidEntryPoint(BaseActivity::class)
open class WebBrowserActivity : Hilt_WebBrowserActivity() {

    protected val browserArgs: WebBrowserActivityArgs by lazy { WebBrowserActivityArgs.fromBundle(intent.extras ?: Bundle()) }

    protected lateinit var webView: WebView

    open fun getUrl(): String = browserArgs.url

    /** Whether this screen takes [uri] over instead of the web view loading it. */
    open fun shouldHandleUri(uri: Uri): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_browser)
        setUpToolbar(this, "", true)
        webView = findViewById(R.id.web_browser_view)!!
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                shouldHandleUri(request.url)

            override fun onPageFinished(view: WebView, url: String?) {
                view.title?.takeIf { it.isNotBlank() }?.let { supportActionBar?.title = it }
            }
        }
        if (savedInstanceState == null && browserArgs.clearCookies) CookieManager.getInstance().removeAllCookies(null)
        if (savedInstanceState == null) webView.loadUrl(getUrl()) else webView.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView.saveState(outState)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}
