/*
 * Adds lifecycle hooks, SDK setup and push token registration to the NotificationTracking
 * contract.
 */
package com.renmero.mobile.android.lib.notification.api

import com.renmero.mobile.android.core.notification.NotificationTracking

interface AdobeNotification : NotificationTracking {

    fun onResume()

    fun onPause()

    fun init()

    fun registerToken()
}
