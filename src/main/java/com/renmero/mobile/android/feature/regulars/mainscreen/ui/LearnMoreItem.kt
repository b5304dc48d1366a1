/*
 * Renders a learn-more button as lazy grid item content, and each press runs the
 * onLearnMoreClicked callback given at construction.
 */
package com.renmero.mobile.android.feature.regulars.mainscreen.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

internal class LearnMoreItem(
    private val onLearnMoreClicked: () -> Unit,
) : @Composable LazyGridItemScope.() -> Unit {
    @Composable
    override fun LazyGridItemScope.invoke() {
        renderLearnMore()
    }

    @Composable
    fun LazyGridItemScope.renderLearnMore() {
        // The labelled this calls the class's own handler rather than a member of the grid item
        // scope receiver.
        LearnMoreButton { this@LearnMoreItem.handleLearnMore() }
    }

    private fun handleLearnMore() {
        onLearnMoreClicked.invoke()
    }
}
