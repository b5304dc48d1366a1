/*
 * Holds a tab list and a mutable index so SaltTabs can be shown interactively, with each tap
 * writing the index back and recomposing.
 */
package com.renmero.mobile.android.core.ui.salt.tabs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

internal class SaltTabsPreviewContent(
    private val tabs: List<String>,
    private val selectedTabIndex: MutableIntState,
) {
    @Composable
    fun renderTabs() {
        SaltTabs(
            selectedTabIndex = selectedTabIndex.intValue,
            tabs = tabs,
            onTabSelected = { index -> selectedTabIndex.intValue = index },
        )
    }
}
