package com.renmero.mobile.android.core.util

import android.app.Activity
import android.content.Context
import android.net.Uri

/**
 * Opens [uri] from [context]'s screen (declared nowhere as a top-level name; the add-payment-method and customer
 * information screens import it for their UriHandler calls, which UriHandler's own openUri(activity, uri) answers).
 */
fun UriHandler.openUri(context: Context, uri: Uri) {
    (context as? Activity)?.let { openUri(it, uri) }
}
