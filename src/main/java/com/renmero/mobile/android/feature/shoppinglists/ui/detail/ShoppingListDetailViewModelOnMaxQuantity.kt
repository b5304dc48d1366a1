/*
 * Shows a warning notification with the max-quantity text from the view model's resources, as a
 * suspending extension.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.detail

import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData
import com.renmero.mobile.android.feature.shoppinglists.R

internal suspend fun ShoppingListDetailViewModel.onMaxQuantity() {
    showNotification(NotificationData.Status.WARNING, resources.getText(R.string.shopping_list_max_quantity_reached), true)
}
