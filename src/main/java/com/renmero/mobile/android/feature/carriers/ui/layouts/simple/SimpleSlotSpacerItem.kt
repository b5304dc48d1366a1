/*
 * Adds a fixed-height vertical gap inside a lazy list, sized by the theme's spacingS0 token,
 * between slot layout items.
 */
package com.renmero.mobile.android.feature.carriers.ui.layouts.simple

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.core.ui.SaltTheme

@Composable
internal fun LazyItemScope.drawSpacerItem() {
    Spacer(Modifier.height(SaltTheme.spacing.spacingS0))
}
