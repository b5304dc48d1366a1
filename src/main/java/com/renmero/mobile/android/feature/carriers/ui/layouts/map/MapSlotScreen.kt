/*
 * Item content for the map slot layout inside a lazy list: a small padded box holding a fixed text
 * label.
 */
package com.renmero.mobile.android.feature.carriers.ui.layouts.map

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.core.ui.SaltTheme

/**
 * Typed as a LazyItemScope extension so it can be passed straight in as a lazy list item body.
 */
internal val mapSlotItemContent: @Composable LazyItemScope.() -> Unit = {
    Box(modifier = Modifier.padding(SaltTheme.spacing.spacingS0)) {
        Text(text = "Map slot layout")
    }
}
