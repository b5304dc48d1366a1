/*
 * Draws one segment of a card as a Box whose background and clip share a single shape, with start
 * and end borders on every variant and one extra top or bottom border on the rounded ones.
 * Stacking a top-rounded piece, square middle pieces and a bottom-rounded piece in a list builds
 * one tall card out of many items. The three composables differ only in their shape and in which
 * extra edge gets a border. Each LazyListScope helper wraps one of them in a single list item and
 * chooses a plain or a placement-animated modifier based on whether a key was given. The caller's
 * modifier is appended last, after the card's own padding.
 */
package com.renmero.mobile.android.core.ui.utils

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape

@Composable
fun DynamicCard(
    config: DynamicCardConfig,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // The order of the chain matters. Background is painted first with the shape, then clip limits
    // the border modifiers that follow, and horizontal padding comes after the borders.
    // RectangleShape keeps middle segments square so they meet their neighbours flush.
    Box(
        modifier = Modifier
            .background(
                color = config.cardBackgroundColor,
                shape = RectangleShape,
            )
            .clip(shape = RectangleShape)
            .startBorder(config.borderWidth, config.borderColor)
            .endBorder(config.borderWidth, config.borderColor)
            .padding(horizontal = config.horizontalPadding)
            .then(modifier),
    ) {
        // Content runs in BoxScope, so callers can use align inside it.
        content()
    }
}

@Composable
fun TopRoundedDynamicCard(
    config: DynamicCardConfig,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // Only the top corners are rounded, both using config.cornerSize, and the bottom stays square
    // to join the segment below. For example, a cornerSize of 0.dp gives a fully square top.
    val shape = RoundedCornerShape(topStart = config.cornerSize, topEnd = config.cornerSize)
    // Adds topBorder to the side borders to close the card's upper edge. There is no bottom
    // border, so the next segment continues the card.
    Box(
        modifier = Modifier
            .background(
                color = config.cardBackgroundColor,
                shape = shape,
            )
            .clip(shape = shape)
            .startBorder(config.borderWidth, config.borderColor)
            .endBorder(config.borderWidth, config.borderColor)
            .topBorder(config.borderWidth, config.borderColor)
            .padding(horizontal = config.horizontalPadding)
            .then(modifier),
    ) {
        content()
    }
}

@Composable
fun BottomRoundedDynamicCard(
    config: DynamicCardConfig,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // Mirror of the top variant: only the bottom corners use cornerSize, so the segment meets the
    // one above with a straight edge.
    val shape = RoundedCornerShape(bottomStart = config.cornerSize, bottomEnd = config.cornerSize)
    Box(
        modifier = Modifier
            .background(
                color = config.cardBackgroundColor,
                shape = shape,
            )
            .clip(shape = shape)
            .startBorder(config.borderWidth, config.borderColor)
            .endBorder(config.borderWidth, config.borderColor)
            .bottomBorder(config.borderWidth, config.borderColor)
            .padding(horizontal = config.horizontalPadding)
            .then(modifier),
    ) {
        content()
    }
}

// Keyed items animate their placement; unkeyed items use a plain modifier.
@OptIn(ExperimentalFoundationApi::class)
fun LazyListScope.addDynamicCardItem(
    config: DynamicCardConfig,
    key: Any? = null,
    content: @Composable BoxScope.() -> Unit,
) = item(key = key) {
    // With a null key, item() falls back to a position-based key, which gives placement animation
    // nothing stable to track. A supplied key lets the item animate when the list reorders.
    DynamicCard(config, if (key == null) Modifier else Modifier.animateItemPlacement(), content)
}

@OptIn(ExperimentalFoundationApi::class)
fun LazyListScope.addTopRoundedCardItem(
    config: DynamicCardConfig,
    key: Any? = null,
    content: @Composable BoxScope.() -> Unit,
) = item(key = key) {
    // Same key rule as addDynamicCardItem, applied to the top-rounded segment.
    TopRoundedDynamicCard(config, if (key == null) Modifier else Modifier.animateItemPlacement(), content)
}

@OptIn(ExperimentalFoundationApi::class)
fun LazyListScope.addBottomRoundedCardItem(
    config: DynamicCardConfig,
    key: Any? = null,
    content: @Composable BoxScope.() -> Unit,
) = item(key = key) {
    // Same key rule again, here for the closing bottom-rounded segment.
    BottomRoundedDynamicCard(config, if (key == null) Modifier else Modifier.animateItemPlacement(), content)
}
