/*
 * Renders the quick-add title with its icon, using text repeated three times to 56 characters and
 * no maxLines argument, unlike pharmacyForm.
 */
package com.renmero.mobile.android.core.ui.salt.legacy

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.ui.R

val quickAddLongIcon: @Composable () -> Unit = {
    BottomSheetTitle(
        text = "Quick add to order Quick add to order Quick add to order",
        icon = BottomSheetTitleIcon(iconRes = R.drawable.ic_quick_add),
        onClose = {},
    )
}
