/*
 * Draws an empty gap inside a lazy list item, with its height taken from the theme's item spacing.
 */
package com.renmero.mobile.android.feature.slot.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.core.ui.SaltTheme

/**
 * fillMaxWidth makes the spacer span the item's full width, while height stays fixed at
 * SaltTheme.spacing.itemSpacing.
 */
internal val FillWidthSpacerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.fillMaxWidth().height(SaltTheme.spacing.itemSpacing))
}
