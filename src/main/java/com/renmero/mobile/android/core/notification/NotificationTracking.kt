/*
 * Receives notification lifecycle events: received payload map, dismissal, and open or action
 * bundles.
 */
package com.renmero.mobile.android.core.notification

import android.os.Bundle

interface NotificationTracking {
    fun trackReceived(data: Map<*, *>)
    fun trackDismissed()
    fun trackOpened(data: Bundle)
    fun trackAction(data: Bundle)
}
