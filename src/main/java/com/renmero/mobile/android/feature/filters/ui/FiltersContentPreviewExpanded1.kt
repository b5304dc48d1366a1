/*
 * Invoking it draws FiltersContent from the stored state, with all callbacks left as no-ops.
 */
package com.renmero.mobile.android.feature.filters.ui

import androidx.compose.runtime.Composable

private class FiltersContentPreviewExpanded1(private val state: FiltersState) {

    @Composable
    operator fun invoke() {
        FiltersContent(state = state)
    }
}
