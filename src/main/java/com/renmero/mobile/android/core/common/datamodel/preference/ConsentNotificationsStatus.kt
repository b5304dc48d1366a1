package com.renmero.mobile.android.core.common.datamodel.preference

/**
 * Whether the user lets the app post notifications, as last read from the system.
 */
sealed class ConsentNotificationsStatus(val value: String) {

    /** No status has been stored yet. */
    object NotRequested : ConsentNotificationsStatus("not_requested")

    object Granted : ConsentNotificationsStatus("granted")

    /** Notifications, or the app's default channel, are switched off. */
    object Denied : ConsentNotificationsStatus("denied")

    override fun toString(): String = value

    companion object {
        fun fromValue(value: String?): ConsentNotificationsStatus = when (value) {
            Granted.value -> Granted
            Denied.value -> Denied
            else -> NotRequested
        }
    }
}
