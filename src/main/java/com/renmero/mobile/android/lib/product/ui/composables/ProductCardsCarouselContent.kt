/*
 * Lays out a carousel of product cards: a title above a LazyRow in which each ProductUIModel
 * becomes a ComposableProductCard at its position in the list. Everything is drawn inside
 * SaltTheme, so the title's typography and spacing come from it. The second overload only forwards
 * to the first, passing a clickable modifier in place of the modifier and its own callbacks and
 * list in the same order.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductList
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.lib.product.R
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModel
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A titled, horizontally scrolling row of product cards; the cards report to [productCallbacks] and
 * [quickAddCallbacks] under the list [impressionsData] names. [listItemFlow] is the row's impression key.
 */
@Composable
fun ProductCardsCarouselContent(
    title: String,
    products: List<ProductUIModel>,
    modifier: Modifier = Modifier,
    productCallbacks: ProductCallbacks? = null,
    quickAddCallbacks: QuickAddCallbacks? = null,
    impressionsData: AnalyticsProductList? = null,
    listItemFlow: StateFlow<@JvmSuppressWildcards Any?> = MutableStateFlow(null),
) = SaltTheme {
    // The test tag covers the whole carousel, title included.
    Column(modifier = modifier.fillMaxWidth().testTag("product_cards_carousel")) {
        Text(
            text = title,
            style = SaltTheme.typography.textStyle6,
            modifier = Modifier.padding(SaltTheme.spacing.spacingS0),
        )
        // Cards are composed lazily, as they scroll into view.
        LazyRow {
            // Items are keyed by retailer product id, so a card keeps its composition state when
            // the list reorders. Two products with the same id would give duplicate keys, which
            // LazyRow rejects. The index passed on is the product's position in products. Each
            // card's width is capped at product_card_width, not fixed to it.
            itemsIndexed(products, key = { _, model -> model.product.retailerProductReference.id }) { index, model ->
                ComposableProductCard(
                    modifier = Modifier.widthIn(max = dimensionResource(id = R.dimen.product_card_width)),
                    productUIModel = model,
                    index = index,
                    callbacks = productCallbacks,
                    quickAddCallbacks = quickAddCallbacks,
                    analyticsProductList = impressionsData,
                )
            }
        }
    }
}

/** The same row, whose taps outside its cards go to [onCarouselItemClick] (the alternatives carousel's form). */
@Composable
fun ProductCardsCarouselContent(
    title: String,
    products: List<ProductUIModel>,
    onCarouselItemClick: () -> Unit,
    callbacks: ProductCallbacks? = null,
    quickAddCallbacks: QuickAddCallbacks? = null,
    analyticsProductList: AnalyticsProductList? = null,
) = ProductCardsCarouselContent(
    title, products, Modifier.clickable(onClick = onCarouselItemClick), callbacks, quickAddCallbacks, analyticsProductList,
)
