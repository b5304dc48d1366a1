package com.renmero.mobile.android.core.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * One dot per page of [pageCount], the dot of the pager's current page in [activeColor]; a page
 * past the last dot lights the last one.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HorizontalPagerIndicator(
    pagerState: PagerState,
    pageCount: Int,
    modifier: Modifier = Modifier,
    activeColor: Color,
    inactiveColor: Color,
    indicatorSize: Dp = 8.dp,
    spacing: Dp = 8.dp,
) {
    if (pageCount <= 0) return
    val current = pagerState.currentPage.coerceIn(0, pageCount - 1)
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(spacing)) {
        repeat(pageCount) { page ->
            Box(
                modifier = Modifier
                    .size(indicatorSize)
                    .background(if (page == current) activeColor else inactiveColor, CircleShape),
            )
        }
    }
}
