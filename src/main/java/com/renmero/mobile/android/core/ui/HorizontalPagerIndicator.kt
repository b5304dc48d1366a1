package com.renmero.mobile.android.core.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * One dot per page of [pageCount], the dot of the pager's current page in [activeColor]; a page
 * past the last dot lights the last one. Dots take [shape], are ringed in [activeColor] when
 * [borderWidth] is above zero, and report a tap on their page to [onPageClick] when given.
 */
// its Color and Dp parameters would mangle the JVM name; HorizontalPagerIndicatorLambda calls it by this one
@JvmName("HorizontalPagerIndicator")
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HorizontalPagerIndicator(
    pagerState: PagerState,
    pageCount: Int,
    modifier: Modifier = Modifier,
    onPageClick: ((Int) -> Unit)? = null,
    activeColor: Color,
    inactiveColor: Color,
    indicatorSize: Dp = 8.dp,
    spacing: Dp = 8.dp,
    borderWidth: Dp = 0.dp,
    shape: Shape = CircleShape,
) {
    if (pageCount <= 0) return
    val current = pagerState.currentPage.coerceIn(0, pageCount - 1)
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(spacing)) {
        repeat(pageCount) { page ->
            Box(
                modifier = Modifier
                    .size(indicatorSize)
                    .background(if (page == current) activeColor else inactiveColor, shape)
                    .let { if (borderWidth > 0.dp) it.border(borderWidth, activeColor, shape) else it }
                    .let { if (onPageClick != null) it.clickable { onPageClick(page) } else it },
            )
        }
    }
}
