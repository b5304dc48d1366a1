package com.renmero.mobile.android.core.ui

import androidx.annotation.DimenRes
import androidx.compose.runtime.Immutable

/**
 * The widest the root content may grow and the least padding it keeps from the screen edges.
 */
@Immutable
data class RootContentTheme(
    @DimenRes val maxContentWidthRes: Int,
    @DimenRes val minScreenPaddingRes: Int,
)
