/*
 * Exposes the theme's statusInfo colour as a composable lambda read from SaltTheme.
 */
package com.renmero.mobile.android.core.ui.salt.notification

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.renmero.mobile.android.core.ui.SaltTheme

internal val statusInfoColor: @Composable () -> Color = {
    SaltTheme.colors.statusInfo
}
