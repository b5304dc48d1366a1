package com.renmero.mobile.android.core.common.navigation

import android.app.Activity
import android.net.Uri

/**
 * Opens the screen that one kind of the app's links leads to.
 */
interface FromUriNavigationHandler {

    /** Opens the screen for [uri] and answers true, or answers false when [uri] isn't one of its links. */
    fun handle(activity: Activity, uri: Uri, extraParameters: Map<String, Any?>): Boolean
}
