package com.renmero.mobile.android.core.ui.salt.notification

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.renmero.mobile.android.core.ui.R

/**
 * The kind of a notification: the colour of its icon strip and its icon.
 */
enum class SaltNotificationType(
    private val color: @Composable () -> Color,
    @DrawableRes val iconRes: Int,
) {
    Success(statusSuccessColor, R.drawable.ic_16_alert),
    Error(statusErrorColor, R.drawable.ic_16_alert),
    Freebie(statusFreebieColor, R.drawable.ic_16_alert),
    Info(statusInfoColor, R.drawable.ic_16_alert),
    ;

    val backgroundColor: Color
        @Composable get() = color()
}

/**
 * One notification card of the stack. Its visibility is animated: the controller shows it when it
 * is added and hides it when its time is up; dragging it away calls onDismiss.
 */
class SaltNotificationData(
    private val text: CharSequence,
    private val type: SaltNotificationType,
    private val onDismissed: () -> Unit = {},
    private val onDragStarted: () -> Unit = {},
    private val onDragEnded: () -> Unit = {},
    private val contentDescription: String? = null,
) {
    val visibilityState = MutableTransitionState(false)

    fun text(): CharSequence = text

    fun type(): SaltNotificationType = type

    fun contentDescription(): String = contentDescription ?: text.toString()

    fun isVisible(): Boolean = visibilityState.targetState

    fun onDismiss() {
        visibilityState.targetState = false
        onDismissed()
    }

    fun onDragStart() = onDragStarted()

    fun onDragEnd() = onDragEnded()
}

/**
 * The notifications of the stack, newest first.
 */
data class SaltNotificationList(val list: List<SaltNotificationData>) {
    val size: Int get() = list.size

    operator fun get(index: Int): SaltNotificationData = list[index]

    /**
     * What accessibility services announce: the newest visible notification, or null when none is
     * shown.
     */
    fun contentDescription(): String? = list.firstOrNull { it.isVisible() }?.contentDescription()
}
