/*
 * Renders the same padded Tag as plainTag, but with selected set to true and a click handler that
 * does nothing.
 */
package com.renmero.mobile.android.core.ui.salt.legacy

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.core.ui.SaltTheme

val selectedTag: @Composable () -> Unit = {
    Tag(
        text = "Tag",
        selected = true,
        modifier = Modifier.padding(SaltTheme.getSpacing().medium),
        onClick = {}
    )
}
