package com.renmero.mobile.android.feature.slot.ui.addresschanged

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.ui.SaltTheme

/** The address tabs' preview frame: the content in the app's theme. */
@Composable
internal fun PreviewContent(content: @Composable () -> Unit) {
    SaltTheme { content() }
}
