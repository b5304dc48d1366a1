/*
 * Supplies two preview lambdas for GroupTitle, kept as object fields so each one is a single
 * shared instance.
 */
package com.renmero.mobile.android.feature.basket.ui.split.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Both previews pass identical arguments except isExpanded, so any visual difference between them
 * comes from the arrow alone.
 */
@Suppress("ktlint:standard:property-naming")
object ComposableSingletonsGroupTitleKt {

    /**
     * Collapsed state. The arrow is shown and the title numbers are on, using 1 and 1 as the two
     * indices and a count of two articles.
     */
    @JvmField
    val groupTitlePreviewLambda: @Composable (() -> Unit) = {
        GroupTitle(
            groupDisplayName = "Group name",
            firstIndex = 1,
            secondIndex = 1,
            numberOfArticles = 2,
            modifier = Modifier,
            shouldShowNumbersInTitle = true,
            isExpanded = false,
            shouldShowExpandArrow = true,
        )
    }

    /**
     * Expanded counterpart of the collapsed preview, exposed under the selected name.
     */
    @JvmField
    val selectedGroupTitlePreviewLambda: @Composable (() -> Unit) = {
        GroupTitle(
            groupDisplayName = "Group name",
            firstIndex = 1,
            secondIndex = 1,
            numberOfArticles = 2,
            modifier = Modifier,
            shouldShowNumbersInTitle = true,
            isExpanded = true,
            shouldShowExpandArrow = true,
        )
    }
}
