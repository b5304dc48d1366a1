/*
 * Renders one regular product as a product card inside a lazy grid. The item and both callback
 * sets come from the caller, and the card's analytics are tagged with the regulars screen and
 * regulars section.
 */
package com.renmero.mobile.android.feature.regulars.mainscreen.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.renmero.mobile.android.lib.product.ui.composables.ComposableProductCard
import com.renmero.mobile.android.service.analytics.events.AnalyticsProductListImpl
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenName
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenSection

internal class RegularProductItem(
    private val item: RegularsScreenState.Item,
    private val productCallbacks: ProductCallbacks,
    private val regularCallbacks: RegularCallbacks,
) : @Composable LazyGridItemScope.() -> Unit {
    @Composable
    override fun LazyGridItemScope.invoke() {
        renderRegularProduct()
    }

    @Composable
    fun LazyGridItemScope.renderRegularProduct() {
        // The caller must pass the RegularsProduct variant, since any other Item subtype makes
        // this cast throw ClassCastException during composition.
        val regularProduct = item as RegularsScreenState.Item.RegularsProduct

        // The regulars section tag separates these impressions from those of OtherProductItem,
        // which reports the other section for the same screen.
        ComposableProductCard(
            productUIModel = regularProduct.productUiModel,
            index = regularProduct.index,
            callbacks = productCallbacks,
            regularCallbacks = regularCallbacks,
            analyticsProductList = AnalyticsProductListImpl.Sectioned(
                screen = ImpressionScreenName.REGULARS,
                section = ImpressionScreenSection.REGULARS,
            ),
        )
    }
}
