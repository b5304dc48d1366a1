/*
 * Renders a bottom sheet title with an icon tinted in the theme's primary colour and only a close
 * action; no back handler is passed.
 */
package com.renmero.mobile.android.core.ui.salt.legacy

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme

val productAdded: @Composable () -> Unit = {
    BottomSheetTitle(
        text = "Product added",
        icon = BottomSheetTitleIcon(
            iconRes = R.drawable.ic_product_added,
            tint = SaltTheme.getColors().primary,
        ),
        onClose = {},
    )
}
