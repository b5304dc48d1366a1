package com.renmero.mobile.android.core.ui.salt.legacy

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The icon before a bottom sheet's title; without a tint it takes the current content colour.
 */
@Immutable
data class BottomSheetTitleIcon(
    @DrawableRes val iconRes: Int,
    val tint: Color? = null,
)
