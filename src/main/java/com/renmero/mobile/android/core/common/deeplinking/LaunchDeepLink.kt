package com.renmero.mobile.android.core.common.deeplinking

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import java.io.Serializable
import javax.inject.Inject
import timber.log.Timber

/**
 * Opens a deep link of the app: the URI goes to this app's own handler of VIEW intents, never to another app.
 */
class LaunchDeepLink @Inject constructor() {

    fun launch(activity: Activity, uri: Uri) = invoke(activity, uri, emptyMap())

    /**
     * Opens [uri] with [extras] (analytics data such as the source of the click and its event id) as the
     * intent's extras; values that can't travel in an intent are logged and left out.
     */
    operator fun invoke(activity: Activity, uri: Uri, extras: Map<String, Any>) {
        val intent = Intent(Intent.ACTION_VIEW, uri).setPackage(activity.packageName)
        extras.forEach { (key, value) ->
            when (value) {
                is String -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
                else -> Timber.w("Deep link extra %s of type %s left out", key, value.javaClass.name)
            }
        }
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "No screen of the app opens %s", uri)
        }
    }
}
