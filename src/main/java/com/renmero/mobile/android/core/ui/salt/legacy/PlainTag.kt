/*
 * Renders an unselected tag labelled Tag, padded by medium theme spacing, whose click handler does
 * nothing; it differs from selectedTag only in selected.
 */
package com.renmero.mobile.android.core.ui.salt.legacy

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.core.ui.SaltTheme

val plainTag: @Composable () -> Unit = {
    Tag(
        text = "Tag",
        modifier = Modifier.padding(SaltTheme.getSpacing().medium),
        selected = false,
        onClick = {}
    )
}
