/*
 * An Epoxy model that renders the alternative-products carousel through the
 * AlternativeProductsCarousel composable, passing every constructor argument into the compose
 * function. Its keys are the flattened productKeys of each alternative. These keys use the view
 * state's own configs, not the configs argument. Its id joins the alternatives' product ids, so a
 * different set or order of alternatives produces a different id.
 */
package com.renmero.mobile.android.lib.product.ui.epoxy

import androidx.compose.ui.platform.ViewCompositionStrategy
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductList
import com.renmero.mobile.android.core.ui.ComposeEpoxyModel
import com.renmero.mobile.android.core.ui.productKeys
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.ui.ProductUiMapper
import com.renmero.mobile.android.lib.product.ui.composables.AlternativeProductsCarousel
import com.renmero.mobile.android.lib.product.ui.model.AlternativesViewState
import com.renmero.mobile.android.lib.product.ui.model.ProductItemWithId
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks

class ComposableAlternativeProductsCarouselEpoxyModel(
    private val productsWithIds: List<ProductItemWithId>,
    private val alternativesViewState: AlternativesViewState,
    private val productUiMapper: ProductUiMapper,
    private val callbacks: ProductCallbacks?,
    private val quickAddCallbacks: QuickAddCallbacks?,
    private val configs: ProductUIConfigs?,
    private val enabled: Boolean,
    private val analyticsProductList: AnalyticsProductList?,
    impressionCallback: (() -> Unit)? = null,
) : ComposeEpoxyModel(
    keys = arrayOf(*productIds(alternativesViewState)),
    viewCompositionStrategy = ViewCompositionStrategy.Default,
    impressionCallback = impressionCallback,
    composeFunction = {
        AlternativeProductsCarousel(
            productsWithIds,
            alternativesViewState,
            productUiMapper,
            callbacks,
            quickAddCallbacks,
            configs,
            enabled,
            analyticsProductList,
        )
    },
) {
    init {
        // For example, alternatives with ids a and b give "compose_alternatives-carousel-a, b",
        // because joinToString separates with a comma and space by default.
        id("compose_alternatives-carousel-${alternativesViewState.alternatives.joinToString { it.productItem.productId }}")
        // Spans the full row
        spanSizeOverride { totalSpanCount, _, _ -> totalSpanCount }
    }
}

/**
 * Maps each alternative to its key array and concatenates them in alternative order; with no
 * alternatives the result is an empty array.
 */
private fun productIds(alternativesViewState: AlternativesViewState): Array<String> {
    return alternativesViewState.alternatives
        .map { productKeys(it.productItem, alternativesViewState.configs).toList() }
        .flatten()
        .toTypedArray()
}
