/*
 * For each collected NotificationData, shows a popup on the activity, then removes the
 * "extraBookedSlot" extra from its intent.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary

import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.showNotificationPopup
import kotlinx.coroutines.flow.FlowCollector

internal class BookedSlotNotificationCollector(private val activity: CheckoutSummaryActivity) :
    FlowCollector<NotificationData> {
    override suspend fun emit(value: NotificationData) {
        showNotification(data = value)
    }

    private suspend fun showNotification(data: NotificationData) {
        activity.showNotificationPopup(activity.notificationPopup, data, activity.lifecycle)
        // This runs only after the suspending popup call returns. If that call throws, the extra
        // stays on the intent.
        activity.intent.removeExtra("extraBookedSlot")
    }
}
