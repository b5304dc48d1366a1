/*
 * Shows a titled, horizontally paging row of product cards with a page indicator under it.
 * ProductCardsCarousel stacks TitleRow, then a HorizontalPager whose custom page size fixes every
 * page at the card width, then the indicator. Measuring the page size writes how many cards fit
 * the viewport into state, so the indicator is only composed once the pager has been measured. The
 * callbacks, analytics list and basket state flow are passed unchanged to each ProductCard,
 * together with its page index.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductList
import com.renmero.mobile.android.core.ui.HorizontalPagerIndicator
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.lib.product.R
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModel
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks

import kotlin.math.roundToInt

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Composable
fun ProductCardsCarousel(
    title: String,
    productUIModels: List<ProductUIModel>,
    onSeeAllClick: (() -> Unit)? = null,
    productCallbacks: ProductCallbacks? = null,
    quickAddCallbacks: QuickAddCallbacks? = null,
    analyticsProductList: AnalyticsProductList? = null,
    stateFlow: StateFlow<BasketState?> = MutableStateFlow(null),
) = SaltTheme {

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier.padding(
                horizontal = SaltTheme.spacing.spacingO0,
                vertical = SaltTheme.spacing.spacingQ0
            )
        ) {
            TitleRow(
                title,
                onSeeAllClick
            )
        }
        // The page count comes from a lambda, so the pager follows the current list size.
        val pagerState = rememberPagerState { productUIModels.size }

        val productCardWith = dimensionResource(id = R.dimen.product_card_width)
        // Stays null until the pager's first measure, and the indicator waits for it.
        var visiblePageCount: Float? by remember { mutableStateOf(null) }

        // Each page is one card wide; the number of cards fitting the viewport is kept for the indicator
        val pageSize = object : PageSize {
            // Runs during layout. Assigning visiblePageCount here triggers a recomposition that
            // composes the indicator. Example: 1080 px available, a 400 px card and 40 px spacing
            // give 1080 / 440 ≈ 2.45 visible cards.
            override fun Density.calculateMainAxisPageSize(availableSpace: Int, pageSpacing: Int): Int {
                val cardWidthPx = productCardWith.roundToPx()
                visiblePageCount = availableSpace.toFloat() / (cardWidthPx + pageSpacing)
                return cardWidthPx
            }
        }

        val pageSpacing: Dp = SaltTheme.spacing.spacingQ0
        val verticalAlignment = Alignment.Top

        HorizontalPager(
            state = pagerState,
            pageSize = pageSize,
            pageSpacing = pageSpacing,
            verticalAlignment = verticalAlignment
        ) { page ->
            ProductCard(
                productUIModel = productUIModels[page],
                tileIndex = page,
                productCallbacks = productCallbacks,
                quickAddCallbacks = quickAddCallbacks,
                analyticsProductList = analyticsProductList,
                stateFlow = stateFlow,
            )
        }
        // The indicator shows one dot per reachable scroll start rather than one per product. With
        // 5 products and 2.45 visible, (5 - 2.45 + 1) truncates to 3. The result is never below
        // zero.
        visiblePageCount?.let { visiblePages ->
            val hiddenItems = (productUIModels.size - visiblePages + 1).toInt().coerceAtLeast(0)
            // Adds a dot depending on the fractional part of the visible count. At 2.45 the
            // fraction gives (2.45 + 0.55) % 1 ≈ 0, which rounds to 0, so there are 3 dots. At 2.3
            // the fraction gives 0.85, which rounds to 1, so 5 products give (5 - 2.3 + 1 = 3.7 →
            // 3) + 1 = 4 dots.
            val extra = ((visiblePages + 0.55) % 1).roundToInt()
            val nbVisibles = hiddenItems + extra

            // A single product gets no indicator, even though the dot count is still computed.
            if (productUIModels.size > 1) {
                HorizontalPagerIndicator(
                    pagerState = pagerState,
                    pageCount = nbVisibles,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = SaltTheme.spacing.spacingQ0, bottom = SaltTheme.spacing.spacingS0),
                    activeColor = SaltTheme.colors.colorQ1,
                    inactiveColor = SaltTheme.colors.colorR1
                )
            }
        }
    }

}

@Composable
fun TitleRow(
    title: String,
    onSeeAllClick: (() -> Unit)? = null
) {
    // The title row applies its own padding, which adds to the padding of the Row that wraps it in
    // the carousel.
    Row(
        modifier = Modifier.padding(
            horizontal = SaltTheme.spacing.spacingO0,
            vertical = SaltTheme.spacing.spacingQ0
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The weight makes the title take all the space left over, which pushes the see-all icon
        // to the end of the row.
        Text(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically),
            text = title,
            style = SaltTheme.typography.textStyle6
        )

        // The icon is only shown when there is a click handler, so a carousel without one has a
        // title only.
        if (onSeeAllClick != null) {
            Icon(
                painter = painterResource(R.drawable.ic_see_all),
                contentDescription = stringResource(id = R.string.see_all),
                modifier = Modifier.clickable(onClick = onSeeAllClick)
            )
        }
    }
}
