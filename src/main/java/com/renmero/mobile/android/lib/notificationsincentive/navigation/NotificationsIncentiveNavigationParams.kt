/*
 * Navigation parameters that pair the launching activity with the request's Source; route always
 * returns NotificationsIncentiveRoute.
 */
package com.renmero.mobile.android.lib.notificationsincentive.navigation

import android.app.Activity
import android.os.Parcelable
import com.renmero.mobile.android.core.common.navigation.Navigator
import kotlinx.parcelize.Parcelize

class NotificationsIncentiveNavigationParams(
    val activity: Activity,
    val source: Source,
) : Navigator.Params {

    override fun route(): Navigator.Route = NotificationsIncentiveRoute

    /**
     * Parcelable, so a Source can travel as the intent extra that the activity reads back.
     */
    sealed class Source : Parcelable {
        @Parcelize
        object CHECKOUT : Source()

        @Parcelize
        object AUTHENTICATION : Source()
    }
}
