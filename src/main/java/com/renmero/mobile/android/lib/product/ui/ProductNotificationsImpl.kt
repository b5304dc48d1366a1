package com.renmero.mobile.android.lib.product.ui

import android.content.Context
import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationObservable
import com.renmero.mobile.android.lib.product.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The notifications of a product list: the basket limit of a product was reached, or a product can
 * only be delivered at some times. They reach the screen through the [NotificationObservable] given
 * to [observeNotifications]; [dismissNotifications] hides the one shown and keeps new ones from
 * showing until [showNotifications].
 */
class ProductNotificationsImpl @Inject constructor(
    @ApplicationContext private val context: Context,
) : ProductNotifications {

    private val notifications = MutableSharedFlow<Pair<NotificationData.Status, CharSequence>>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    private var observable: NotificationObservable? = null
    private var enabled = true

    override fun showMaxQuantityNotification() {
        notifications.tryEmit(NotificationData.Status.WARNING to context.getString(R.string.product_max_quantity_reached))
    }

    override fun showTimeRestrictedToast(timeRestrictedToastText: String) {
        notifications.tryEmit(NotificationData.Status.INFO to timeRestrictedToastText)
    }

    override fun showProductUnavailableNotification() {
        notifications.tryEmit(NotificationData.Status.WARNING to context.getString(R.string.product_unavailable))
    }

    override fun observeNotifications(scope: CoroutineScope, notificationObservable: NotificationObservable) {
        observable = notificationObservable
        scope.launch {
            notifications.collect { (status, text) ->
                if (enabled) notificationObservable.showNotification(status, text)
            }
        }
    }

    override fun dismissNotifications() {
        enabled = false
        observable?.dismissNotification()
    }

    override fun showNotifications() {
        enabled = true
    }
}
