/*
 * Renders a bottom sheet title with the quick-add icon and a close action that does nothing,
 * passing neither a tint nor a back handler.
 */
package com.renmero.mobile.android.core.ui.salt.legacy

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.ui.R

val quickAddIcon: @Composable () -> Unit = {
    BottomSheetTitle(
        text = "Quick add to order",
        icon = BottomSheetTitleIcon(iconRes = R.drawable.ic_quick_add),
        onClose = {},
    )
}
