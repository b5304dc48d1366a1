/*
 * Draws a row of page-indicator dots, one per page, with the dot at selectedIndex in the selected
 * colour. The row is a LazyRow that the user can't scroll and that is exactly visibleCount dot
 * cells wide. When there are more pages than visibleCount, a LaunchedEffect keyed on selectedIndex
 * scrolls the row to keep the selected dot away from the edges. addDots then sizes each dot from
 * the row's current visible range, animating size changes. DrawDot paints each circle centred in a
 * fixed-width cell, so size changes never move the other dots.
 */
package com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.compose

import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.lib.advertisement.R
import kotlinx.coroutines.flow.first

@Composable
fun HorizontalBannersAnimatedPaginationDots(
    modifier: Modifier = Modifier,
    selectedIndex: Int,
    pageCount: Int,
    visibleCount: Int,
) {
    val selectedColor = SaltTheme.colors.colorT1
    val unSelectedColor = SaltTheme.colors.colorS1
    val indicatorDotSize = dimensionResource(id = R.dimen.m)
    val neighbourDotSize = dimensionResource(id = R.dimen.n)
    val farDotSize = dimensionResource(id = R.dimen.o)
    val dotPadding = SaltTheme.spacing.spacingO0
    // Every cell is one full dot plus padding on both sides, whatever size its dot is drawn at, so
    // containerWidth holds exactly visibleCount cells.
    val dotCompleteWidth = (dotPadding * 2) + indicatorDotSize
    val containerWidth = dotCompleteWidth * visibleCount
    val indicatorScrollState = rememberLazyListState()

    if (pageCount > visibleCount) {
        // Keeps the selected dot away from the edges of the visible dots.
        LaunchedEffect(key1 = selectedIndex) {
            // Suspends until the row has laid out at least one item, because before the first
            // layout visibleItemsInfo is empty and last() would throw.
            val visibleItems = snapshotFlow { indicatorScrollState.layoutInfo.visibleItemsInfo }.first { it.isNotEmpty() }
            val visibleItemsCount = visibleItems.size
            val lastVisibleIndex = visibleItems.last().index
            val firstVisibleIndex = indicatorScrollState.firstVisibleItemIndex
            val leftMiddleIndexLimit = firstVisibleIndex + 2

            // Example with visibleCount 5 and window 0..4: selecting 3 gives 3 > 2, so the row
            // scrolls to 3 - 5 + 3 = 1, and window 1..5 puts the selected dot in the middle.
            if (selectedIndex > lastVisibleIndex - 2) {
                indicatorScrollState.animateScrollToItem(
                    selectedIndex - visibleItemsCount + 3,
                )
            } else if (selectedIndex < leftMiddleIndexLimit) {
                // Example: window 3..7 and selecting 4 gives 4 < 5, so the row scrolls to 2 and
                // shows 2..6. Near the start, coerceAtLeast keeps the target from going below
                // index 0.
                indicatorScrollState.animateScrollToItem(
                    (selectedIndex - 2).coerceAtLeast(0),
                )
            }
        }
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // With user scrolling off, only the LaunchedEffect above moves the visible window.
        LazyRow(
            modifier = Modifier
                .height(dimensionResource(id = R.dimen.q))
                .width(containerWidth)
                .testTag("horizontal-banners-paging-dots"),
            state = indicatorScrollState,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            userScrollEnabled = false,
        ) {
            addDots(
                pageCount, selectedIndex, selectedColor, unSelectedColor, visibleCount, indicatorDotSize,
                indicatorScrollState, neighbourDotSize, farDotSize, dotCompleteWidth, dotPadding,
            )
        }
    }
}

/**
 * Adds the row's dots, one a page, the [selectedIndex]'s in [selectedColor]; with more pages than [visibleCount] the
 * dots at the edges of the visible window shrink.
 */
// its Color and Dp parameters would mangle the JVM name; PaginationDotsContent calls it by this one
@JvmName("addDots")
internal fun LazyListScope.addDots(
    pageCount: Int,
    selectedIndex: Int,
    selectedColor: Color,
    unSelectedColor: Color,
    visibleCount: Int,
    indicatorDotSize: Dp,
    indicatorScrollState: LazyListState,
    neighbourDotSize: Dp,
    farDotSize: Dp,
    dotCompleteWidth: Dp,
    dotPadding: Dp,
) {
    repeat(pageCount) { index ->
        val color = if (selectedIndex == index) selectedColor else unSelectedColor
        // Keys are stable per index, so each dot keeps its own animation state across
        // recompositions.
        item(key = "item$index") {
            val drawSize =
                if (pageCount <= visibleCount) {
                    indicatorDotSize
                } else {
                    // derivedStateOf makes the dot recompose only when the first visible index
                    // changes, not on every scroll offset change.
                    val firstVisibleIndex by remember {
                        derivedStateOf { indicatorScrollState.firstVisibleItemIndex }
                    }
                    // Falls back to 0 when nothing has been laid out yet.
                    val lastVisibleIndex =
                        indicatorScrollState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0

                    // Dots at the edges of the visible window shrink to hint at more pages.
                    val targetSize =
                        when {
                            index == selectedIndex -> indicatorDotSize

                            index <= lastVisibleIndex - 2 && firstVisibleIndex + 2 <= index -> indicatorDotSize

                            index == firstVisibleIndex + 1 && selectedIndex == 0 -> indicatorDotSize

                            index == lastVisibleIndex - 1 && selectedIndex == pageCount - 1 -> indicatorDotSize

                            // When the second-to-last page is selected, the last dot gets the
                            // neighbour size rather than the far size.
                            index == pageCount - 1 && selectedIndex == pageCount - 2 -> neighbourDotSize

                            index == 0 && selectedIndex == 1 -> neighbourDotSize

                            index == lastVisibleIndex - 1 -> neighbourDotSize

                            index == firstVisibleIndex + 1 -> neighbourDotSize

                            else -> farDotSize
                        }

                    // The spring uses the Dp visibility threshold, so each dot's size animation
                    // settles once it is within that threshold of the target.
                    animateDpAsState(
                        targetValue = targetSize,
                        animationSpec = spring(visibilityThreshold = Dp.VisibilityThreshold),
                        label = "DotSizeAnimation",
                    ).value
                }

            DrawDot(
                modifier = Modifier
                    .width(dotCompleteWidth)
                    .padding(horizontal = dotPadding)
                    .testTag("horizontal-banners-paging-dots_$index")
                    .semantics {
                        // Marks a dot as selected when it received the selected colour, while
                        // invisibleToUser keeps the dots out of accessibility services.
                        selected = color == selectedColor

                        invisibleToUser()
                    },
                color = color,
                drawSize = drawSize,
            )
        }
    }
}

@Composable
private fun DrawDot(
    modifier: Modifier,
    color: Color,
    drawSize: Dp,
) {
    // The outer box keeps the fixed cell width, and the inner box draws the circle at the animated
    // size in its centre.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Box(
            modifier =
                Modifier
                    .size(drawSize)
                    .background(color, CircleShape),
        )
    }
}
