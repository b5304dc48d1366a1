/*
 * Lays out a horizontally scrolling row of category cards that snaps to item starts, followed by a
 * see-all card. The row reports its own size through onSizeChanged into state, and that change
 * recomposes the function. Card width is derived from that size, the padding and itemsPerScreen.
 * Every category card gets the height of the tallest title measured at that width. The same
 * callbacks object goes to every card.
 */
package com.renmero.mobile.android.feature.home.ui.compose

import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme

@Composable
fun HomeCategoriesComposable(
    states: List<HomeCategoryCardState>,
    callbacks: HomeCategoryCardCallbacks?,
    itemsPerScreen: Float,
) {
    // Starts at zero, so the first composition computes a non-positive width until onSizeChanged
    // reports the real size and triggers recomposition.
    var listSize by remember {
        mutableStateOf(IntSize.Zero)
    }

    val density = LocalDensity.current

    val contentPadding = dimensionResource(id = R.dimen.B)
    val itemSpacing = dimensionResource(id = R.dimen.q0)

    // Takes one padding off the row width, splits the rest by itemsPerScreen and removes one
    // spacing; e.g. 1000px row, 40px padding, 2.5 items, 20px spacing gives (1000 - 40) / 2.5 - 20
    // = 364px. With a zero size it gives (0 - 40) / 2.5 - 20 = -36px.
    val itemPixelWidth = with(density) {
        (listSize.width - contentPadding.toPx()) / itemsPerScreen - itemSpacing.toPx()
    }

    // Truncates to whole pixels before converting to dp.
    val itemWidth = with(density) { itemPixelWidth.toInt().toDp() }

    // Tiles share the height of the tallest title; without a measured width a fixed height is used
    val maxTileHeight: Dp = states.takeIf { itemWidth > 0.dp }?.map { state ->
        measureTextHeight(
            text = state.title.orEmpty(),
            style = SaltTheme.typography.textStyle3.copy(textAlign = TextAlign.Center),
            width = with(density) { itemWidth.roundToPx() - dimensionResource(R.dimen.s0).roundToPx() },
        )
    }?.maxOrNull() ?: 10.dp

    val lazyListState = rememberLazyListState()

    // Flings settle with an item aligned to the start of the layout.
    val snapPosition = SnapPosition.Start

    // Keyed on the list state, so the provider is only rebuilt if that state object changes.
    val provider = remember(lazyListState) {
        SnapLayoutInfoProvider(lazyListState, snapPosition)
    }

    val flingBehavior = rememberSnapFlingBehavior(snapLayoutInfoProvider = provider)

    LazyRow(
        modifier = Modifier.onSizeChanged { listSize = it },
        state = lazyListState,
        contentPadding = PaddingValues(horizontal = contentPadding),
        reverseLayout = false,
        horizontalArrangement = Arrangement.spacedBy(itemSpacing),
        flingBehavior = flingBehavior,
    ) {
        // Total is the number of categories and leaves out the see-all item.
        items(states) { state ->
            HomeCategoryCard(
                modifier = Modifier.width(itemWidth),
                state = state,
                callbacks = callbacks,
                height = maxTileHeight,
                total = states.size,
            )
        }

        // Appended after all categories with the same width, and taller by the E dimension.
        item {
            HomeCategoryCardSeeAll(
                modifier = Modifier.width(itemWidth),
                callbacks = callbacks,
                height = maxTileHeight + dimensionResource(R.dimen.E),
            )
        }
    }
}

/**
 * Lays the text out at exactly the given pixel width, because the minimum and maximum are both
 * fixed, so the line wrapping matches the card. It then returns the pixel height converted to dp.
 * It is composable because it reads LocalDensity and remembers a text measurer.
 */
@Composable
fun measureTextHeight(
    text: String,
    style: TextStyle,
    width: Int,
): Dp {
    val density = LocalDensity.current
    val textMeasurer = rememberTextMeasurer()
    val measuredTextHeight = textMeasurer.measure(
        text = text,
        style = style,
        constraints = Constraints(
            minWidth = width,
            maxWidth = width,
        ),
    ).size.height
    return with(density) { measuredTextHeight.toDp() }
}
