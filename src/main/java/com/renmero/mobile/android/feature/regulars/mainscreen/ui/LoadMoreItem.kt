/*
 * Shows a load-more button as lazy grid item content and forwards each press to the
 * onLoadMoreRequested callback supplied by the caller.
 */
package com.renmero.mobile.android.feature.regulars.mainscreen.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

internal class LoadMoreItem(
    private val onLoadMoreRequested: () -> Unit,
) : @Composable LazyGridItemScope.() -> Unit {
    @Composable
    override fun LazyGridItemScope.invoke() {
        renderLoadMore()
    }

    @Composable
    fun LazyGridItemScope.renderLoadMore() {
        // The labelled this targets the class's handler, not the grid item scope that is the
        // receiver here.
        LoadMoreButton { this@LoadMoreItem.handleLoadMore() }
    }

    private fun handleLoadMore() {
        onLoadMoreRequested.invoke()
    }
}
