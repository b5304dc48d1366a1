package com.renmero.mobile.android.lib.subscription.ui

import android.app.Activity
import android.view.View
import com.renmero.mobile.android.core.common.ui.subscription.Subscription

/** What a tap on the delivery pass banner does for [subscription]. */
interface DeliverPassBannerClickListener {
    fun createClickListener(activity: Activity, subscription: Subscription): View.OnClickListener
}
