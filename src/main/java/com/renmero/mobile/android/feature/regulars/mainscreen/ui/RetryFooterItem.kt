/*
 * Renders a retry footer as lazy grid item content and passes each press straight to the supplied
 * onRetryClicked callback.
 */
package com.renmero.mobile.android.feature.regulars.mainscreen.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

internal class RetryFooterItem(
    private val onRetryClicked: () -> Unit,
) : @Composable LazyGridItemScope.() -> Unit {
    @Composable
    override fun LazyGridItemScope.invoke() {
        renderRetryFooter()
    }

    @Composable
    fun LazyGridItemScope.renderRetryFooter() {
        // The labelled this resolves to the class's handler, not to the grid item scope that is
        // the receiver.
        RetryFooter { this@RetryFooterItem.handleRetryFooter() }
    }

    private fun handleRetryFooter() {
        onRetryClicked.invoke()
    }
}
