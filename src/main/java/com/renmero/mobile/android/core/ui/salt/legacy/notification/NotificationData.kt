package com.renmero.mobile.android.core.ui.salt.legacy.notification

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.renmero.mobile.android.core.ui.R

/**
 * One notification card: its status (colour and icon), its message and what a tap or the close
 * button does. The popup hides it after durationInMillis.
 */
data class NotificationData(
    val status: Status,
    val message: CharSequence,
    val showCloseButton: Boolean = false,
    val dismissOnClick: Boolean = true,
    val animate: Boolean = true,
    val durationInMillis: Long = DEFAULT_DURATION_MILLIS,
    val onClick: () -> Unit = {},
    val onDismiss: () -> Unit = {},
) {
    val type: Status get() = status

    enum class Status(@ColorRes val colorRes: Int, @DrawableRes val iconRes: Int) {
        SUCCESS(R.color.salt_color_status_success, R.drawable.ic_16_alert),
        ERROR(R.color.salt_color_status_error, R.drawable.ic_16_alert),
        INFO(R.color.salt_color_status_info, R.drawable.ic_16_alert),
        WARNING(R.color.salt_color_alert, R.drawable.ic_16_alert),
    }

    companion object {
        const val DEFAULT_DURATION_MILLIS = 4000L
    }
}
