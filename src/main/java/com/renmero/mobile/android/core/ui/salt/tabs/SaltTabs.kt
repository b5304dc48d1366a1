/*
 * Draws a horizontally scrollable row of text tabs with an animated underline under the selected
 * tab, and gradient shading on any edge past which more tabs can be scrolled. SaltTabs checks its
 * input, reads theme colors and passes one SaltTab per string into SaltTabsSurface.
 * SaltTabsSurface measures the tabs in a SubcomposeLayout and places them left to right, recording
 * each tab's left edge and width. It then uses those positions to place the shading, divider and
 * indicator, and finally passes them to scrollableTabData. The caller owns the selection: a tap
 * only calls onTabSelected, and the row changes only when a new selectedTabIndex comes back in.
 */
package com.renmero.mobile.android.core.ui.salt.tabs

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.Surface
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.divider.SaltDivider

import kotlin.math.max

/**
 * Stateless tab row: the selected index is read each composition, and tapping tab i calls
 * onTabSelected(i) without changing anything locally.
 */
@Composable
fun SaltTabs(
    modifier: Modifier = Modifier,
    selectedTabIndex: Int,
    tabs: List<String>,
    onTabSelected: (Int) -> Unit,
) {
    // Draws nothing unless there are at least two tabs and the index points at one, e.g. 3 tabs
    // with index 3 or -1 returns early; this also keeps the tabPositions[selectedIndex] lookup in
    // TabIndicator in range on this path.
    if (tabs.size < 2 || tabs.getOrNull(selectedTabIndex) == null) return
    val backgroundColor = SaltTheme.colors.background
    val indicatorColor = SaltTheme.colors.content
    val indicationColor = SaltTheme.colors.indicator
    val tabContentColor = SaltTheme.colors.text
    Box(
        modifier
            .fillMaxWidth()
            .background(backgroundColor),
        contentAlignment = Alignment.TopCenter,
    ) {
        SaltDivider(modifier = Modifier.align(Alignment.BottomCenter))
        // The Box draws the divider at its bottom, so the surface gets an empty divider slot, no
        // side padding, and a negative indicator offset that lifts the indicator up by R.dimen.u.
        SaltTabsSurface(
            selectedIndex = selectedTabIndex,
            horizontalPadding = 0.dp,
            containerColor = backgroundColor,
            contentColor = indicatorColor,
            indicatorOffset = -dimensionResource(id = R.dimen.u),
            divider = {},
        ) {
            tabs.forEachIndexed { index, tabName ->
                SaltTab(
                    selected = selectedTabIndex == index,
                    onClick = { onTabSelected(index) },
                    text = tabName,
                    color = tabContentColor,
                    indicationColor = indicationColor,
                )
            }
        }
    }
}

/**
 * Layout engine for the row; tabs must emit one measurable per tab, in order, because
 * selectedIndex is matched against the order of the measured tabs.
 */
@Composable
fun SaltTabsSurface(
    selectedIndex: Int,
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = TabRowDefaults.ScrollableTabRowPadding,
    containerColor: Color,
    contentColor: Color,
    indicatorOffset: Dp,
    divider: @Composable () -> Unit,
    tabs: @Composable () -> Unit,
) {
    Surface(
        modifier = modifier,
        color = containerColor,
        contentColor = contentColor,
    ) {
        // Screen width, not this layout's width, is what places the right shaded edge below.
        val screenWidth = LocalConfiguration.current.screenWidthDp.dp
        val scrollState = rememberScrollState()
        val coroutineScope = rememberCoroutineScope()
        // Rebuilt only if the scroll state or coroutine scope instance changes, so it survives
        // recompositions.
        val scrollableTabData = remember(scrollState, coroutineScope) {
            ScrollableTabData(
                scrollState = scrollState,
                coroutineScope = coroutineScope,
            )
        }

        // Because of horizontalScroll the incoming max width is unbounded, so each tab is measured
        // at its natural width and the row may be wider than the screen.
        SubcomposeLayout(
            Modifier
                .wrapContentSize()
                .horizontalScroll(scrollState)
                .selectableGroup()
                .clipToBounds(),
        ) { constraints ->
            val horizontalPaddingPx = horizontalPadding.roundToPx()

            // Subcompose and measure tabs
            val tabMeasurables = subcompose(TabSlots.TABS, tabs)
            // All tabs get the same constraints; a tab that wraps its text to one line keeps a
            // single-row height.
            val placeables = tabMeasurables.map { it.measure(constraints) }

            // Evaluate width and height our tab set will require to do later
            var layoutWidth = horizontalPaddingPx * 2
            // Example: padding 0 and tabs 120 px and 80 px wide, 40 and 48 px tall, give a 200 by
            // 48 px layout.
            var layoutHeight = 0
            placeables.forEach {
                layoutWidth += it.width
                layoutHeight = max(layoutHeight, it.height)
            }

            layout(layoutWidth, layoutHeight) {
                // Place tabs horizontally
                var currentX = horizontalPaddingPx
                // Save tab bounds for later indicator placement
                val tabPositions = mutableListOf<TabPosition>()
                // Each tab is placed at the running x, and its position in dp is kept so the
                // indicator can follow it; with the example above lefts are 0 and 120 px.
                placeables.forEach {
                    it.placeRelative(x = currentX, y = 0)
                    tabPositions.add(
                        TabPosition(
                            left = currentX.toDp(),
                            width = it.width.toDp(),
                        ),
                    )
                    currentX += it.width
                }

                // Shade the edges behind which more tabs can be scrolled into view
                if (scrollState.value > 0) {
                    // Shown only once scrolled away from the start, and placed at the scroll
                    // offset so it stays pinned to the visible left edge.
                    subcompose(TabSlots.LEFT_SHADED_EDGE) {
                        ShadedEdge(
                            layoutHeight.toDp(),
                            listOf(
                                SaltTheme.colors.background,
                                Color.Transparent,
                            ),
                        )
                    }.first()
                        .measure(constraints)
                        .placeRelative(x = scrollState.value, y = 0)
                }

                // Shown until fully scrolled to the end; x puts a square of side layoutHeight
                // flush with the screen's right edge, e.g. scroll 0, screen 1080 px, height 48 px
                // gives x 1032.
                if (scrollState.value != scrollState.maxValue) {
                    subcompose(TabSlots.RIGHT_SHADED_EDGE) {
                        ShadedEdge(
                            layoutHeight.toDp(),
                            listOf(
                                Color.Transparent,
                                SaltTheme.colors.background,
                            ),
                        )
                    }.first()
                        .measure(constraints)
                        .placeRelative(
                            x = scrollState.value + screenWidth.roundToPx() - layoutHeight,
                            y = 0,
                        )
                }

                // Place the divider on the bottom of the composable
                subcompose(TabSlots.DIVIDER, divider).forEach {
                    // Forced to exactly the row's width and placed so its bottom matches the row's
                    // bottom.
                    val placeable = it.measure(
                        constraints
                            .copy(minWidth = layoutWidth, maxWidth = layoutWidth, minHeight = 0),
                    )
                    placeable.placeRelative(0, layoutHeight - placeable.height)
                }

                // Place full size indicator above divider but allow for extension above
                subcompose(TabSlots.INDICATOR) {
                    TabIndicator(
                        selectedIndex = selectedIndex,
                        tabPositions = tabPositions,
                    )
                }.forEach {
                    // The indicator box covers the whole row so its own modifier can position the
                    // bar; a negative indicatorOffset moves it up.
                    it.measure(Constraints.fixed(width = layoutWidth, height = layoutHeight))
                        .placeRelative(0, indicatorOffset.roundToPx())
                }

                // Called after every placement with the fresh positions, the padding in pixels and
                // the selected index.
                scrollableTabData.onLaidOut(
                    density = this@SubcomposeLayout,
                    edgeOffset = horizontalPaddingPx,
                    tabPositions = tabPositions,
                    selectedTab = selectedIndex,
                )
            }
        }
    }
}

/**
 * One tab: centred single-line text, clickable with the Tab role so the surface's selectableGroup
 * groups it for accessibility.
 */
@Composable
fun SaltTab(
    selected: Boolean,
    onClick: () -> Unit,
    text: String,
    color: Color,
    indicationColor: Color,
    modifier: Modifier = Modifier,
) {
    val dividerHeight = dimensionResource(id = R.dimen.v0)
    val indicatorHeight = dimensionResource(id = R.dimen.u)
    val interactionSource = remember { MutableInteractionSource() }
    // Created once per tab and reused across recompositions, with the colors and heights read on
    // first composition.
    val indication = remember {
        SaltTabIndication(indicationColor, dividerHeight, indicatorHeight)
    }
    Column(
        modifier = modifier.selectable(
            selected = selected,
            interactionSource = interactionSource,
            indication = indication,
            role = Role.Tab,
            onClick = onClick,
        ),
        verticalArrangement = Arrangement.SpaceAround,
        horizontalAlignment = Alignment.Start,
    ) {
        // Selected and unselected tabs differ only in text style; both use the same color.
        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(
                    horizontal = dimensionResource(id = R.dimen.s0),
                    vertical = dimensionResource(id = R.dimen.q0),
                ),
            text = text,
            color = color,
            maxLines = 1,
            style = if (selected) SaltTheme.typography.selectedLabel else SaltTheme.typography.label,
        )
    }
}

/**
 * Direct indexing, so selectedIndex must be within tabPositions.
 */
@Composable
private fun TabIndicator(
    selectedIndex: Int,
    tabPositions: List<TabPosition>,
) {
    TabRowDefaults.Indicator(
        modifier = Modifier.tabIndicatorOffset(
            currentTabPosition = tabPositions[selectedIndex],
        ),
    )
}

/**
 * Square box: the width is used for both sides, and the horizontal gradient runs across it in the
 * order of colors.
 */
@Composable
private fun ShadedEdge(
    width: Dp,
    colors: List<Color>,
) {
    Box(
        modifier = Modifier
            .width(width = width)
            .height(width)
            .background(
                brush = Brush.horizontalGradient(colors),
            ),
    )
}

/**
 * Shared by both the width and the position animations so the bar moves and resizes together.
 */
private val indicatorAnimationSpec =
    tween<Dp>(durationMillis = 250, easing = FastOutSlowInEasing)

/**
 * Moves the bar to the given tab by animating its left edge and width to the tab's values over 250
 * ms.
 */
private fun Modifier.tabIndicatorOffset(
    currentTabPosition: TabPosition,
): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        name = "tabIndicatorOffset"
        value = currentTabPosition
    },
) {
    val currentTabWidth by animateDpAsState(
        targetValue = currentTabPosition.width,
        animationSpec = indicatorAnimationSpec,
        label = "",
    )
    val indicatorOffset by animateDpAsState(
        targetValue = currentTabPosition.left,
        animationSpec = indicatorAnimationSpec,
        label = "",
    )
    // Fills the row, anchors the bar at bottom start, then shifts it right by the animated left
    // and sizes it to the animated width.
    fillMaxWidth()
        .wrapContentSize(Alignment.BottomStart)
        .offset(x = indicatorOffset)
        .width(currentTabWidth)
}
