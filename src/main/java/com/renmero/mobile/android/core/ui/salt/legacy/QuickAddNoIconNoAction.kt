/*
 * Renders the quick-add title with neither an icon nor a back action, passing only a close handler
 * that does nothing.
 */
package com.renmero.mobile.android.core.ui.salt.legacy

import androidx.compose.runtime.Composable

val quickAddNoIconNoAction: @Composable () -> Unit = {
    BottomSheetTitle(
        text = "Quick add to order",
        onClose = {},
    )
}
