package com.renmero.mobile.android.testing

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renmero.mobile.android.feature.staticcontent.ui.list.CustomerInformationListActivity
import fr.monoprix.ocommerce.R
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf

/** Base of the tests that start from the account tab (the settings home). */
abstract class AccountTest : AppTest() {

    /** The main screen [openAccountTab] started. */
    protected lateinit var main: Activity

    /** Starts the app and opens its account tab; the tab's root view. */
    protected fun openAccountTab(): View {
        main = launchApp().get()
        main.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)!!.selectedItemId = R.id.settings
        idle()
        return main.window.decorView
    }

    /** The page that [screen]'s web view was asked to load, waited for. */
    protected fun loadedPage(screen: Activity): String {
        var url: String? = null
        waitUntil { url = webView(screen.window.decorView)?.let { shadowOf(it).lastLoadedUrl }; url != null }
        return url!!
    }

    /** Opens the customer information list from the account tab, as a user does; the list's root view. */
    protected fun openCustomerInformation(): View {
        val account = openAccountTab()
        waitUntil { "Customer information" in texts(account) }
        clickRow(account, "Customer information")
        return launch(waitForStartedActivity(CustomerInformationListActivity::class.java)).get().window.decorView
    }
}

/**
 * Does the user's part on the identity provider's page [pageUrl] (the stand-in's sign-in or create-account form): posts
 * the form with its hidden fields and [fields], as the web view would; the address the provider sends the page on to.
 */
internal fun submitIdentityForm(pageUrl: String, fields: Map<String, String>): String {
    val page = Uri.parse(pageUrl)
    val form = page.queryParameterNames.associateWith { page.getQueryParameter(it)!! } + fields + ("action" to "submit")
    val connection = URL(page.buildUpon().clearQuery().build().toString()).openConnection() as HttpURLConnection
    connection.instanceFollowRedirects = false
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
    connection.outputStream.use { out ->
        out.write(form.entries.joinToString("&") { (name, value) -> URLEncoder.encode(name, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8") }.toByteArray())
    }
    assertEquals(302, connection.responseCode)
    return connection.getHeaderField("Location")
}

/** Has [screen]'s web view go to [url], as a page's redirect does; whether the screen took the address over. */
internal fun followRedirect(screen: Activity, url: String): Boolean {
    val web = webView(screen.window.decorView)!!
    val request = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
    return web.webViewClient.shouldOverrideUrlLoading(web, request)
}

private fun webView(view: View): WebView? = when (view) {
    is WebView -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
    else -> null
}

/** Taps the row of a list that shows [text], as a finger on it would. */
internal fun clickRow(root: View, text: String) {
    fun find(view: View): View? = when {
        view is TextView && view.text?.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
    val found = find(root) ?: throw AssertionError("No \"$text\" on the screen: ${texts(root)}")
    generateSequence(found) { it.parent as? View }.first { it.isClickable }.performClick()
}
