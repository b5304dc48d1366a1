/*
 * Adds a notification as a Compose card on top of the screen's content view. The card is removed
 * on a timer, on the card's own dismiss, or when another card replaces it. At most one card is
 * held, and shownView and hide are set and cleared as a pair. A lifecycle-bound variant, reached
 * through two extension functions, also drops the card when the screen stops.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.notification.view

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData
import com.renmero.mobile.android.core.ui.salt.legacy.notification.compose.NotificationGraphicCard
import javax.inject.Inject

/**
 * Shows one notification card at the top of a screen's content view and takes it away after its
 * duration, on dismiss, or when a newer one is shown.
 */
class NotificationPopup @Inject constructor() {

    private var shownView: View? = null
    private var hide: Runnable? = null

    fun show(anchor: View, data: NotificationData) {
        // Removes any earlier card and its pending timer first, without running that card's
        // onDismiss.
        dismiss()
        // Prefers the window's content frame and falls back to the anchor when it is a view group;
        // otherwise nothing is shown.
        val container = anchor.rootView.findViewById<ViewGroup>(android.R.id.content) ?: (anchor as? ViewGroup) ?: return
        lateinit var card: ComposeView
        // The timer and the card's own dismiss share this runnable. It removes the card only while
        // that card is still the one shown, so a stale timer leaves a newer card alone. It always
        // runs the data's onDismiss, which for data from NotificationController clears the held
        // state.
        val hideCard = Runnable {
            if (shownView === card) dismiss()
            data.onDismiss()
        }
        card = ComposeView(anchor.context).apply {
            setContent {
                SaltTheme {
                    NotificationGraphicCard(
                        notificationData = data.copy(onDismiss = { hideCard.run() }),
                    )
                }
            }
        }
        container.addView(
            card,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP,
            ),
        )
        shownView = card
        hide = hideCard
        // Posted on the card itself, so removeCallbacks in dismiss cancels it; with the default
        // 4000 ms the card hides after four seconds.
        card.postDelayed(hideCard, data.durationInMillis)
    }

    fun dismiss() {
        val view = shownView ?: return
        hide?.let(view::removeCallbacks)
        (view.parent as? ViewGroup)?.removeView(view)
        shownView = null
        hide = null
    }

    /**
     * Dismisses the card when the screen stops, so it does not outlive its screen.
     */
    fun showWhileStarted(anchor: View, data: NotificationData, lifecycle: Lifecycle) {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        show(anchor, data)
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_STOP) {
                    dismiss()
                    lifecycle.removeObserver(this)
                }
            }
        })
    }
}

fun Activity.showNotificationPopup(popup: NotificationPopup, data: NotificationData, lifecycle: Lifecycle) {
    popup.showWhileStarted(window.decorView, data, lifecycle)
}

fun Fragment.showNotificationPopup(popup: NotificationPopup, data: NotificationData, lifecycle: Lifecycle) {
    val anchor = view ?: activity?.window?.decorView ?: return
    popup.showWhileStarted(anchor, data, lifecycle)
}
