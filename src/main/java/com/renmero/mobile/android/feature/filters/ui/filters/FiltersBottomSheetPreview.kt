/*
 * Design-time preview that feeds the bottom sheet content a fixed list of two groups, one with two
 * filters and one with eight, with checked and unchecked filters alternating.
 */
package com.renmero.mobile.android.feature.filters.ui.filters

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun FiltersBottomSheetPreview() {
    // No-op callbacks keep the preview static, so clicking a filter never changes its checked
    // state here.
    FiltersBottomSheetContent(
        listOf(
            FilteringItem.Group("Group 1"),
            FilteringItem.Filter("Filter 1", "1", false),
            FilteringItem.Filter("Filter 2", "2", true),
            FilteringItem.Group("Group 2"),
            FilteringItem.Filter("Filter 3", "3", false),
            FilteringItem.Filter("Filter 4", "4", true),
            FilteringItem.Filter("Filter 5", "5", false),
            FilteringItem.Filter("Filter 6", "6", true),
            FilteringItem.Filter("Filter 7", "7", false),
            FilteringItem.Filter("Filter 8", "8", true),
            FilteringItem.Filter("Filter 9", "9", false),
            FilteringItem.Filter("Filter 10", "10", true),
        ),
        onApply = { },
        onDismiss = { },
        onFilterClicked = { },
    )
}
