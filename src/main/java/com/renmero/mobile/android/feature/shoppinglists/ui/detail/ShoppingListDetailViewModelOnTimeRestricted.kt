/*
 * Shows a warning notification with caller-supplied time-restriction text, as a suspending view
 * model extension.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.detail

import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData

internal suspend fun ShoppingListDetailViewModel.onTimeRestricted(timeRestrictedToastText: String) {
    showNotification(NotificationData.Status.WARNING, timeRestrictedToastText, true)
}
