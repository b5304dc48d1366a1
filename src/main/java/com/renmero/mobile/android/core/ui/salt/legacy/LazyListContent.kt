/*
 * Shows three navigation card boxes stacked in a lazy column, each with its default content and
 * medium theme spacing as padding.
 */
package com.renmero.mobile.android.core.ui.salt.legacy

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.core.ui.SaltTheme

val lazyListContent: @Composable () -> Unit = {
    LazyColumn {
        // The list 1, 2, 3 only sets how many items there are, and the element value is never
        // read.
        items((1..3).toList()) {
            NavigationCardBox(
                modifier = Modifier.padding(SaltTheme.getSpacing().medium)
            )
        }
    }
}
