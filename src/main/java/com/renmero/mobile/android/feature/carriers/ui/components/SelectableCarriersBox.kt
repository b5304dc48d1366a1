package com.renmero.mobile.android.feature.carriers.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.ui.SaltTheme

/** One option of the carriers' row: its content in a box that is outlined in the primary colour while [selected]. */
@Composable
fun SelectableCarriersBox(
    modifier: Modifier = Modifier,
    selected: Boolean,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier
            .border(BorderStroke(if (selected) 2.dp else 1.dp, if (selected) SaltTheme.colors.primary else SaltTheme.colors.border))
            .clickable(onClick = onClick)
            .padding(SaltTheme.spacing.spacingQ0),
    ) { content() }
}
