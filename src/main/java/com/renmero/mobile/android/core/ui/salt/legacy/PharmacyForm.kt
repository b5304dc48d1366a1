/*
 * Renders a bottom sheet title with a long product name capped at two lines, and back and close
 * actions that do nothing.
 */
package com.renmero.mobile.android.core.ui.salt.legacy

import androidx.compose.runtime.Composable

val pharmacyForm: @Composable () -> Unit = {
    BottomSheetTitle(
        text = "Pharmacy form for: Acme Nicotine Replacement Lozenges 2Mg",
        maxLines = 2,
        onBack = {},
        onClose = {},
    )
}
