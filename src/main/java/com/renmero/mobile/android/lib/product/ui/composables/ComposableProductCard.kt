/*
 * Draws a product card from a ready ProductUIModel and turns each of its taps into a call on
 * ProductCallbacks, QuickAddCallbacks or RegularCallbacks. Each call carries the product, the
 * card's index and an AnalyticsProductListData built from the list and that index.
 * ComposableProductCard holds the layout and the tap wiring. ProductCard wraps it for carousels:
 * it collects a StateFlow of BasketState and, when the flow holds a quantity for the product,
 * draws the card with that quantity in its counter. Every callback set is optional, and a null one
 * makes its taps do nothing.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource

import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductList
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner
import com.renmero.mobile.android.lib.product.R
import com.renmero.mobile.android.lib.product.ui.RegularCallbacks
import com.renmero.mobile.android.lib.product.ui.composables.helpers.toPaddingValues
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModel
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * One product card: its banner and substitute status on top, the picture side and the side with
 * title, promotion, prices and controls. Every tap goes to the callbacks with the card's [index]
 * in its list; without a [productId] the card is identified by its product and index.
 */
@Composable
@Suppress("LongParameterList")
fun ComposableProductCard(
    modifier: Modifier = Modifier,
    productUIModel: ProductUIModel,
    productId: ProductId? = null,
    index: Int,
    callbacks: ProductCallbacks? = null,
    quickAddCallbacks: QuickAddCallbacks? = null,
    regularCallbacks: RegularCallbacks? = null,
    analyticsProductList: AnalyticsProductList? = null,
) {
    val product = productUIModel.product
    // Built for every card, even when no list is given, and shared by the card tap, quick add and
    // all three regulars callbacks, so they report the same list and index.
    val listData = AnalyticsProductListData(analyticsProductList, index)
    // The add, remove and alternatives calls get this id. With no productId, the card at index 2
    // of a product with reference R gets ProductId(R, 2), so the same product at two places in one
    // list gets two different ids.
    val cardId = productId ?: ProductId(product.retailerProductReference, index)
    // clickable comes before padding, so a tap in the padding also selects the product. Taps on
    // the inner controls are handled by those controls instead.
    Column(
        modifier = modifier
            .testTag("product_card")
            .fillMaxWidth()
            .clickable { callbacks?.onProductSelected(product, index, listData) }
            .padding(productUIModel.cardContainer.paddings.toPaddingValues()),
    ) {
        // Drawn only when the model carries a banner, using the banner's text, status and icon
        // exactly as given.
        productUIModel.banner?.let { banner ->
            AlertBanner(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = SaltTheme.spacing.spacingO0)
                    .testTag("product_card_banner"),
                text = banner.text,
                status = banner.status,
                iconRes = banner.iconRes,
            )
        }
        // The substitute status line sits under the banner and above the picture and details. With
        // no status, nothing is drawn here.
        productUIModel.substituteStatus?.let { ProductCardSubstituteStatusBanner(it) }
        // Min intrinsic height gives the row the height its taller side needs. A side that fills
        // its height then matches the other side instead of growing to all the space offered.
        Row(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
            // The picture side has a fixed width from resources, and the right side takes the rest
            // of the width through weight(1f).
            ProductCardLeftSide(
                modifier = Modifier.width(dimensionResource(R.dimen.product_card_left_side_width)),
                uiModel = productUIModel,
                callbacks = callbacks,
                productListData = listData,
            )
            // Two controls lead to onProductRemoved: the no-alternatives control and the remove
            // button. A promotion tap passes the list's name, or an empty name when no list is
            // given, together with the promotion's two ids.
            ProductCardRightSide(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = SaltTheme.spacing.spacingO0),
                uiModel = productUIModel,
                showAlternativesClick = { callbacks?.onAlternativesClick(product, index, cardId) },
                hideAlternativesClick = { callbacks?.onAlternativesClosed() },
                noAlternativesClick = { callbacks?.onProductRemoved(product, index, cardId) },
                quickAddClick = { quickAddCallbacks?.onQuickAddClicked(product, listData) },
                addButtonClick = { callbacks?.onProductAdded(product, index, cardId) },
                removeButtonClick = { callbacks?.onProductRemoved(product, index, cardId) },
                promotionClick = { promotion ->
                    callbacks?.onPromotionClicked(
                        product,
                        promotion.promotionId,
                        index,
                        analyticsProductList?.listName.orEmpty(),
                        promotion.retailerPromotionId,
                    )
                },
                addToRegularsButtonClick = { regularCallbacks?.onAddToRegularsClick(product, listData) },
                onRegularQuantityChange = { quantity -> regularCallbacks?.onQuantityChanged(product, quantity, listData) },
                onRegularFrequencyClicked = { regularCallbacks?.onFrequencyClick(product, listData) },
            )
        }
    }
}

/** The basket as the cards of a carousel follow it: each product's quantity in it, by retailer product id. */
data class BasketState(val quantities: Map<String, Int> = emptyMap())

/**
 * A carousel's card ([ComposableProductCard] one card wide, at [tileIndex] in its row), showing the product's
 * quantity in the basket that [stateFlow] holds once it holds one.
 */
@Composable
fun ProductCard(
    productUIModel: ProductUIModel,
    tileIndex: Int,
    productCallbacks: ProductCallbacks? = null,
    quickAddCallbacks: QuickAddCallbacks? = null,
    analyticsProductList: AnalyticsProductList? = null,
    stateFlow: StateFlow<BasketState?> = MutableStateFlow(null),
) {
    /**
     * Reads the quantity by the product's retailer id. It stays null while the flow holds null or
     * the map has no entry for that id. Collecting recomposes this card on each new state.
     */
    val quantity = stateFlow.collectAsState().value?.quantities?.get(productUIModel.product.retailerProductReference.id)
    val buttons = productUIModel.buttons
    /**
     * When there is a quantity, only the counter's quantity is replaced, in copies of the model.
     * For example, quantities of {"123" to 2} and a product with id "123" draw a counter of 2,
     * while no quantity keeps the model as given.
     */
    ComposableProductCard(
        modifier = Modifier.width(dimensionResource(R.dimen.product_card_width)),
        productUIModel = quantity?.let { productUIModel.copy(buttons = buttons.copy(counter = buttons.counter.copy(quantity = it))) }
            ?: productUIModel,
        index = tileIndex,
        callbacks = productCallbacks,
        quickAddCallbacks = quickAddCallbacks,
        analyticsProductList = analyticsProductList,
    )
}
