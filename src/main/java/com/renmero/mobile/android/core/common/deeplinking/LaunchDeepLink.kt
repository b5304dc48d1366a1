package com.renmero.mobile.android.core.common.deeplinking

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import javax.inject.Inject
import timber.log.Timber

/**
 * Opens a deep link of the app: the URI goes to this app's own handler of VIEW intents, never to another app.
 */
class LaunchDeepLink @Inject constructor() {

    fun launch(activity: Activity, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri).setPackage(activity.packageName)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "No screen of the app opens %s", uri)
        }
    }
}
