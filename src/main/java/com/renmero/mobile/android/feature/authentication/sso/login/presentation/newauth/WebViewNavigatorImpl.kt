/*
 * Opens a URL in LoginActivity by packing it into WebBrowserActivityArgs extras. This routes web
 * views requested through WebViewNavigator into the login flow.
 */
package com.renmero.mobile.android.feature.authentication.sso.login.presentation.newauth

import android.content.Context
import android.content.Intent
import com.renmero.mobile.android.core.util.urilauncher.WebViewNavigator
import com.renmero.mobile.android.core.webbrowser.WebBrowserActivityArgs
import dagger.Reusable
import javax.inject.Inject

@Reusable
internal class WebViewNavigatorImpl @Inject constructor() : WebViewNavigator {
    override fun navigate(from: Context, uriString: String, clearCookies: Boolean) {
        val intent = Intent(from, LoginActivity::class.java)
        intent.putExtras(WebBrowserActivityArgs(uriString, clearCookies, false, null).toBundle())
        // NEW_TASK lets startActivity work when the given context is not an Activity, such as an
        // application context.
        intent.flags = intent.flags + Intent.FLAG_ACTIVITY_NEW_TASK
        from.startActivity(intent)
    }
}
