/*
 * Renders one product from the other section as a product card inside a lazy grid. The item and
 * both callback sets come from the caller, and the card's analytics are tagged with the regulars
 * screen and its other section.
 */
package com.renmero.mobile.android.feature.regulars.mainscreen.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.renmero.mobile.android.lib.product.ui.composables.ComposableProductCard
import com.renmero.mobile.android.service.analytics.events.AnalyticsProductListImpl
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenName
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenSection

internal class OtherProductItem(
    private val item: RegularsScreenState.Item,
    private val productCallbacks: ProductCallbacks,
    private val regularCallbacks: RegularCallbacks,
) : @Composable LazyGridItemScope.() -> Unit {
    @Composable
    override fun LazyGridItemScope.invoke() {
        renderOtherProduct()
    }

    @Composable
    fun LazyGridItemScope.renderOtherProduct() {
        // The item must be the OtherProduct variant, because any other Item subtype makes this
        // cast throw ClassCastException during composition.
        val product = item as RegularsScreenState.Item.OtherProduct

        // The sectioned analytics list marks this card's impressions as other-section ones, which
        // keeps them apart from cards built by RegularProductItem with the regulars section.
        ComposableProductCard(
            productUIModel = product.productUiModel,
            index = product.index,
            callbacks = productCallbacks,
            regularCallbacks = regularCallbacks,
            analyticsProductList = AnalyticsProductListImpl.Sectioned(
                screen = ImpressionScreenName.REGULARS,
                section = ImpressionScreenSection.OTHER,
            ),
        )
    }
}
