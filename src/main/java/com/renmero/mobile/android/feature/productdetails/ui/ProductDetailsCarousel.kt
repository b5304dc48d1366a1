/*
 * Renders the two product carousels on the details screen, one for related-and-featured products
 * and one for similar products, through the shared ProductCardsCarouselContent. Both functions
 * follow the same path: nothing is drawn for an empty list. Otherwise each ProductItem is mapped
 * through productUiMapper with the same quick-add eligibility and configs, then shown under a
 * title string with sectioned impression data for the PRODUCT_DETAILS screen. They differ only in
 * title resource and impression section, RELATED versus SIMILAR.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.feature.productdetails.R
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.ui.ProductUiMapper
import com.renmero.mobile.android.lib.product.ui.composables.ProductCardsCarouselContent
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.service.analytics.events.AnalyticsProductListImpl
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenName
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenSection
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Callbacks and configs are optional and default to null; stateFlow defaults to a new flow holding
 * null and is handed to the carousel as listItemFlow.
 */
@Composable
fun RelatedProductsCarousel(
    productUiMapper: ProductUiMapper,
    relatedAndFeaturedProducts: List<ProductItem>,
    productCallbacks: ProductCallbacks? = null,
    quickAddCallbacks: QuickAddCallbacks? = null,
    configs: ProductUIConfigs? = null,
    isQuickAddEnabled: Boolean = false,
    stateFlow: StateFlow<@JvmSuppressWildcards Any?> = MutableStateFlow(value = null),
) {
    // An empty list emits nothing at all, not even the title, so the screen shows no blank
    // carousel.
    if (relatedAndFeaturedProducts.isNotEmpty()) {
        ProductCardsCarouselContent(
            title = stringResource(id = R.string.X),
            products = relatedAndFeaturedProducts.map {
                // isQuickAddEnabled is applied to every card alike; for example, false makes every
                // card ineligible for quick add, whatever the item.
                productUiMapper.map(
                    productItem = it,
                    isEligibleForQuickAdd = isQuickAddEnabled,
                    configs = configs,
                )
            },
            productCallbacks = productCallbacks,
            quickAddCallbacks = quickAddCallbacks,
            impressionsData = AnalyticsProductListImpl.Sectioned(
                screen = ImpressionScreenName.PRODUCT_DETAILS,
                section = ImpressionScreenSection.RELATED,
            ),
            listItemFlow = stateFlow,
        )
    }
}

@Composable
fun SimilarProductsCarousel(
    productUiMapper: ProductUiMapper,
    similarProducts: List<ProductItem>,
    productCallbacks: ProductCallbacks? = null,
    quickAddCallbacks: QuickAddCallbacks? = null,
    configs: ProductUIConfigs? = null,
    isQuickAddEnabled: Boolean = false,
    stateFlow: StateFlow<@JvmSuppressWildcards Any?> = MutableStateFlow(value = null),
) {
    // Follows the same empty-list rule as the related carousel: with no products, no title is
    // drawn either.
    if (similarProducts.isNotEmpty()) {
        ProductCardsCarouselContent(
            title = stringResource(id = R.string.o0),
            products = similarProducts.map {
                productUiMapper.map(
                    productItem = it,
                    isEligibleForQuickAdd = isQuickAddEnabled,
                    configs = configs,
                )
            },
            productCallbacks = productCallbacks,
            quickAddCallbacks = quickAddCallbacks,
            impressionsData = AnalyticsProductListImpl.Sectioned(
                screen = ImpressionScreenName.PRODUCT_DETAILS,
                section = ImpressionScreenSection.SIMILAR,
            ),
            listItemFlow = stateFlow,
        )
    }
}
