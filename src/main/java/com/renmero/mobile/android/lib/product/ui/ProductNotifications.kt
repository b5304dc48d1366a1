/*
 * Declares a product screen's notification actions: showing max-quantity, time-restricted and
 * unavailable messages, and observing, dismissing or showing notifications from an observable
 * within a given coroutine scope.
 */
package com.renmero.mobile.android.lib.product.ui

import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationObservable
import kotlinx.coroutines.CoroutineScope

interface ProductNotifications {
    fun showMaxQuantityNotification()
    fun showTimeRestrictedToast(timeRestrictedToastText: String)
    fun showProductUnavailableNotification()
    fun observeNotifications(scope: CoroutineScope, notificationObservable: NotificationObservable)
    fun dismissNotifications()
    fun showNotifications()
}
