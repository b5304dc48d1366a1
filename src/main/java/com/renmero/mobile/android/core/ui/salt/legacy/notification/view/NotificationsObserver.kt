package com.renmero.mobile.android.core.ui.salt.legacy.notification.view

import androidx.lifecycle.LifecycleOwner

/**
 * Shows the notifications of an observable on the screen of a lifecycle owner (an activity or a
 * fragment) while it is started.
 */
interface NotificationsObserver {
    fun observe(owner: LifecycleOwner, observable: NotificationObservable)
}
