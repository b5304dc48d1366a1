/*
 * Keeps the single current notification in a state flow that observers mirror onto the screen. All
 * three public flows are the same read-only view of it.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.notification.view

import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject

/**
 * Holds the notification being shown. A new one replaces the current one; dismissing clears it
 * only if it is still the one shown.
 */
class NotificationController @Inject constructor() : NotificationObservable {

    private val state = MutableStateFlow<NotificationData?>(null)

    override val notificationFlow: StateFlow<NotificationData?> = state.asStateFlow()

    val notificationState: StateFlow<NotificationData?> get() = notificationFlow

    val notifications: StateFlow<NotificationData?> get() = notificationFlow

    override suspend fun showNotification(
        status: NotificationData.Status,
        text: CharSequence,
        showCloseButton: Boolean,
        animate: Boolean,
        durationInMillis: Long,
    ) {
        // Goes through show so that the stored copy gets the dismiss wrapper.
        show(
            NotificationData(
                status = status,
                message = text,
                showCloseButton = showCloseButton,
                animate = animate,
                durationInMillis = durationInMillis,
            ),
        )
    }

    suspend fun show(status: NotificationData.Status, text: CharSequence) = showNotification(status, text)

    fun show(data: NotificationData) {
        // lateinit lets the onDismiss lambda refer to the very copy it belongs to.
        lateinit var shown: NotificationData
        // The copy's onDismiss runs the caller's callback, then clears the state only if it still
        // holds this copy. Example: show A, show B, then A's timer fires; A's callback runs, but
        // the state keeps B.
        shown = data.copy(onDismiss = {
            data.onDismiss()
            state.compareAndSet(shown, null)
        })
        state.value = shown
    }

    /**
     * Clears the state whatever it holds and does not run that notification's onDismiss.
     */
    override fun dismissNotification() {
        state.value = null
    }
}
