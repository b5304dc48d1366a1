/*
 * Draws an empty gap inside a lazy list item, as tall as the theme's item spacing.
 */
package com.renmero.mobile.android.feature.slot.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.core.ui.SaltTheme

/**
 * No width modifier is set, so the width comes only from the parent's minimum width constraint.
 */
internal val HeightSpacerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(SaltTheme.spacing.itemSpacing))
}
