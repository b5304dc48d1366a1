/*
 * Renders the quick-add title with no icon, but with both back and close actions that do nothing.
 */
package com.renmero.mobile.android.core.ui.salt.legacy

import androidx.compose.runtime.Composable

val quickAddNoIcon: @Composable () -> Unit = {
    BottomSheetTitle(
        text = "Quick add to order",
        onBack = {},
        onClose = {},
    )
}
