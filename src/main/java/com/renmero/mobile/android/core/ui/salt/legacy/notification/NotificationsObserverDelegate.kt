/*
 * Connects a notification source to a popup for one activity or fragment. While the owner is at
 * least started, it collects the source's state flow and mirrors each value onto the popup: a
 * notification shows a card, and null removes it.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.notification

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationObservable
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationPopup
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationsObserver
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Shows each notification of the observable in the popup while the owner is started, and takes
 * the card away when the observable clears it.
 */
class NotificationsObserverDelegate @Inject constructor(
    private val popup: NotificationPopup,
) : NotificationsObserver {

    override fun observe(owner: LifecycleOwner, observable: NotificationObservable) {
        owner.lifecycleScope.launch {
            // Collection stops when the owner drops below started and restarts on the next start.
            // The state flow then replays its current value, so a notification that is still held
            // is shown again.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observable.notificationFlow.collect { data ->
                    val anchor = when (owner) {
                        is Fragment -> owner.view
                        is Activity -> owner.window.decorView
                        else -> null
                    }
                    // A fragment whose view does not exist yet also leads to dismissing rather
                    // than showing.
                    if (data == null || anchor == null) {
                        popup.dismiss()
                    } else {
                        popup.show(anchor, data)
                    }
                }
            }
        }
    }
}
