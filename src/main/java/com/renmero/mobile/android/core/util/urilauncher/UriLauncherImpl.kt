package com.renmero.mobile.android.core.util.urilauncher

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import dagger.hilt.android.qualifiers.ApplicationContext
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Opens the app's web view through [webViewNavigator], or starts the viewer of the address from the screen in front,
 * else from the application as a new task. A custom tab is the viewer asked to show the page over the app.
 */
@Singleton
class UriLauncherImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val webViewNavigator: WebViewNavigator,
) : UriLauncher, Application.ActivityLifecycleCallbacks {

    private var resumedActivity: WeakReference<Activity>? = null

    init {
        (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(this)
    }

    override fun launch(url: String, clearCookies: Boolean) {
        webViewNavigator.navigate(resumedActivity?.get() ?: context, url, clearCookies)
    }

    override fun launchInBrowser(url: String, newTask: Boolean) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        start(resumedActivity?.get(), if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) else intent)
    }

    override fun launchCustomTab(url: String) {
        start(
            resumedActivity?.get(),
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra(EXTRA_CUSTOM_TABS_SESSION, null as Bundle?),
        )
    }

    private fun start(activity: Activity?, intent: Intent): Boolean =
        try {
            if (activity != null) {
                activity.startActivity(intent)
            } else {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            true
        } catch (e: ActivityNotFoundException) {
            Timber.e(e, "No app can open %s", intent.data)
            false
        }

    override fun onActivityResumed(activity: Activity) {
        resumedActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (resumedActivity?.get() === activity) resumedActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit

    private companion object {
        /** The extra that asks a browser to open the page as a custom tab (androidx.browser's CustomTabsIntent). */
        const val EXTRA_CUSTOM_TABS_SESSION = "android.support.customtabs.extra.SESSION"
    }
}
