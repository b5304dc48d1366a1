/*
 * Wraps NotificationsIncentiveActivity.launch in an instance method, so code holding a launcher
 * object can open the incentive screen for a given Source.
 */
package com.renmero.mobile.android.lib.notificationsincentive.navigation

import android.app.Activity
import com.renmero.mobile.android.lib.notificationsincentive.NotificationsIncentiveActivity
import com.renmero.mobile.android.lib.notificationsincentive.navigation.NotificationsIncentiveNavigationParams.Source

class NotificationsIncentiveActivityLauncher {

    fun launch(activity: Activity, source: Source) {
        NotificationsIncentiveActivity.launch(activity, source)
    }
}
