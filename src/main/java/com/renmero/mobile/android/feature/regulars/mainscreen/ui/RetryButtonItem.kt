/*
 * Renders a retry button in a lazy grid and forwards each press to the onRetryClicked callback
 * given at construction.
 */
package com.renmero.mobile.android.feature.regulars.mainscreen.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

internal class RetryButtonItem(
    private val onRetryClicked: () -> Unit,
) : @Composable LazyGridItemScope.() -> Unit {
    @Composable
    override fun LazyGridItemScope.invoke() {
        renderRetryButton()
    }

    @Composable
    fun LazyGridItemScope.renderRetryButton() {
        // The labelled this reaches the class's retry method instead of the grid item scope
        // receiver.
        RetryButton { this@RetryButtonItem.retry() }
    }

    private fun retry() {
        onRetryClicked.invoke()
    }
}
