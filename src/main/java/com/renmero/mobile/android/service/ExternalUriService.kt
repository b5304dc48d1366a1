package com.renmero.mobile.android.service

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.renmero.mobile.android.core.common.navigation.FromUriNavigationHandler
import com.renmero.mobile.android.core.util.UriHandler
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import fr.monoprix.ocommerce.R
import java.util.UUID
import javax.inject.Inject
import timber.log.Timber

/**
 * Opens links: the first navigation handler that knows the link opens its screen; a link that none
 * knows opens outside the app, or on the home screen when it is one of the app's own links.
 */
class ExternalUriService @Inject constructor(
    private val navigationHandlers: Set<@JvmSuppressWildcards FromUriNavigationHandler>,
) : UriHandler {

    override fun launchDeepLink(activity: Activity, uri: Uri, analyticsData: Map<String, Any>) {
        if (navigationHandlers.none { it.handle(activity, uri, analyticsData) }) {
            openUri(activity, uri)
        }
    }

    override fun openUri(activity: Activity, uri: Uri) = openOutside(activity, uri)

    /** Opens [uri], reporting the page it leads to as reached from [eventSource] and its event [eventSourceId]. */
    fun openUri(context: Context, uri: Uri, eventSourceId: UUID?, eventSource: PageViewEvent.Source) {
        if (context is Activity) {
            launchDeepLink(context, uri, UriHandler.analyticsData(eventSource, eventSourceId))
        } else {
            openOutside(context, uri)
        }
    }

    /** Opens [uri] in the app when one of its screens knows it (from an activity), otherwise outside it. */
    fun open(context: Context, uri: Uri) {
        if (context is Activity) launchDeepLink(context, uri) else openOutside(context, uri)
    }

    /** Opens [uri] with whatever app handles it. */
    private fun openOutside(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (intent.resolveActivity(context.packageManager)?.packageName == context.packageName) {
            Timber.w("No screen of the app for %s, opening home", uri)
            MainActivity.start(context, R.id.home)
            return
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e, "No app opens %s", uri)
        }
    }

    /** Opens the screen a link names from [activity]. */
    interface DeepLinkIntentProvider {
        fun openDeepLink(uri: Uri, activity: Activity)
    }
}
