package com.renmero.mobile.android.core.common.navigation

import android.app.Activity

/** Opens the delivery pass offer. */
interface DeliveryPassNavigator {
    fun openDeliveryPass(activity: Activity)
}
