/*
 * Preview helper that wraps a plain list in SaltNotificationList and renders it with default
 * animation.
 */
package com.renmero.mobile.android.core.ui.salt.notification

import androidx.compose.runtime.Composable

@Composable
internal fun SaltNotificationsPreviewContent(
    notifications: List<SaltNotificationData>,
) {
    SaltNotifications(notifications = SaltNotificationList(notifications))
}
