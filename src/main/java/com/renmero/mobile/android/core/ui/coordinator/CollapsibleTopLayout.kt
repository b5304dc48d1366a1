package com.renmero.mobile.android.core.ui.coordinator

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt

/**
 * Creates a box that composes vertically [topContent] and [bodyContent]
 * It listens to the scroll events and moves the top content out of the screen
 * in order to display more [bodyContent]
 * The whole behaviour is encapsulated in #nestedScroll modifier, which
 * we link to the outer [Box] holding both [topContent] and [bodyContent]
 * When [isCollapsible] is true, [topContent] consumes scroll in both directions before [bodyContent];
 * otherwise it is expanded again only after [bodyContent] has scrolled back
 */
@Composable
fun CollapsibleTopLayout(
    modifier: Modifier = Modifier,
    isCollapsible: Boolean = false,
    topContent: @Composable BoxScope.() -> Unit,
    bodyContent: @Composable BoxScope.() -> Unit
) {
    /**
     * Contains the height of [topContent],
     * so we can calculate the offset of [bodyContent] to be rendered below the [topContent]
     */
    val collapsingTopHeight = remember { mutableFloatStateOf(0f) }

    /**
     * Contains the current offset of the [NestedScrollConnection].
     * Ranges from -[collapsingTopHeight] to 0,
     * when the top content needs to be scrolled (offset = -[collapsingTopHeight])
     * or fully visible (offset = 0)
     */
    val offset = remember { mutableFloatStateOf(0f) }

    // Return values are the part of each scroll this layout consumes; in pre-scroll the remainder
    // goes on to bodyContent.
    val nestedScrollConnection = remember(isCollapsible) {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                if (isCollapsible) {
                    return consumeScrollOffset(offset, collapsingTopHeight, available.y)
                }

                // Only upward scrolls collapse the top first; downward ones are left for
                // bodyContent to use.
                return when {
                    // Scrolling down - disable forwarding
                    available.y >= 0f -> Offset.Zero
                    // Top content is scrolled out of the screen - disable forwarding
                    offset.getOffset() == -collapsingTopHeight.getCollapsingTopHeight() -> Offset.Zero
                    // Top content is visible - forward scroll events for scrolling up
                    else -> consumeScrollOffset(offset, collapsingTopHeight, available.y)
                }
            }

            /**
             * Only leftover downward scroll that bodyContent did not use expands the top content
             * again.
             */
            override fun onPostScroll(
                consumed: Offset,
                available: Offset,
                source: NestedScrollSource
            ): Offset = when {
                // Scrolling up - disable forwarding
                available.y <= 0f -> Offset.Zero
                // Top content is visible - disable forwarding
                offset.getOffset() == 0f -> Offset.Zero
                // Top content is scrolled out of the screen - forward scroll events for scrolling down
                else -> consumeScrollOffset(offset, collapsingTopHeight, available.y)
            }
        }
    }
    Box(
        modifier = modifier
            .fillMaxSize()
            .nestedScroll(nestedScrollConnection),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier
                .onSizeChanged {
                    // The height sets both the collapse range and where bodyContent starts.
                    collapsingTopHeight.updateCollapsingTopHeight(it)
                }
                .offset {
                    offset.topContentOffset()
                }
        ) {
            topContent()
        }

        Box(
            modifier = Modifier
                .offset {
                    // Body sits at height plus offset, e.g. height 200 and offset -80 draw the top
                    // at y = -80 and the body at y = 120.
                    bodyContentOffset(collapsingTopHeight, offset)
                }
        ) {
            bodyContent()
        }
    }
}

/**
 * Clamps to [-height, 0] and reports only the part actually applied, e.g. height 200, offset -50,
 * delta -300 gives offset -200 and consumed -150.
 */
private fun consumeScrollOffset(
    offset: MutableFloatState,
    collapsingTopHeight: MutableFloatState,
    delta: Float
): Offset {
    val currentOffset = offset.getOffset()
    val newOffset = (currentOffset + delta).coerceIn(-collapsingTopHeight.getCollapsingTopHeight(), 0f)
    offset.setOffset(newOffset)
    val consumed = newOffset - currentOffset
    return Offset(x = 0f, y = consumed)
}

private fun MutableFloatState.getCollapsingTopHeight() = floatValue

private fun MutableFloatState.topContentOffset() = IntOffset(x = 0, y = getOffset().roundToInt())

private fun toBodyContentOffset(collapsingTopHeight: MutableFloatState, offset: MutableFloatState) =
    collapsingTopHeight.getCollapsingTopHeight() + offset.getOffset()

private fun bodyContentOffset(collapsingTopHeight: MutableFloatState, offset: MutableFloatState) =
    IntOffset(x = 0, y = toBodyContentOffset(collapsingTopHeight, offset).roundToInt())

private fun MutableFloatState.updateCollapsingTopHeight(size: IntSize) = setCollapsingTopHeight(size.height.toFloat())

private fun MutableFloatState.setCollapsingTopHeight(value: Float) {
    this.floatValue = value
}

private fun MutableFloatState.getOffset() = floatValue

private fun MutableFloatState.setOffset(value: Float) {
    this.floatValue = value
}
