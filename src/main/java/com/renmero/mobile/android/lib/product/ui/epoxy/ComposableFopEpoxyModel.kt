/*
 * Hosts the Compose product card as an Epoxy model in RecyclerView lists. The constructor gives
 * the base class three things: a keys array, a compose function that maps and draws the card, and
 * an impression callback that reports onProductViewed. In the keys array, each nullable field
 * enters with a fixed value instead of null: NOT_DISPLAYING_ALTERNATIVES, a default
 * ProductUIConfigs, empty strings, -1 for missingQuantity and true for showPrices. A null and that
 * fixed value therefore give equal keys. Fields such as callbacks, margins, productId,
 * regularsEnabled, carouselProductCard and the banner's status and icon are not in the array.
 */
package com.renmero.mobile.android.lib.product.ui.epoxy

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.VisibilityState
import com.renmero.mobile.android.core.common.domain.model.CheckoutWalkInfo
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductList
import com.renmero.mobile.android.core.common.domain.model.order.SubstituteStatus
import com.renmero.mobile.android.core.common.ui.Margins
import com.renmero.mobile.android.core.common.ui.ProductAlternativesViewState
import com.renmero.mobile.android.core.ui.ComposeEpoxyModel
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.ui.ProductUiMapper
import com.renmero.mobile.android.lib.product.ui.composables.ComposableProductCard
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks

/**
 * The Epoxy item of a Compose product card in a RecyclerView list. The product is mapped to its
 * card when the item is bound; the item equals another with the same product, card state and
 * place in the list, so Epoxy rebinds it only when one of them changes. Once the item is shown the
 * list is told the product was viewed and, where a [positionProvider] is given, the item's current
 * position in the adapter.
 */
@Suppress("LongParameterList")
class ComposableFopEpoxyModel(
    val index: Int,
    val product: ProductItem,
    val alternativesViewState: ProductAlternativesViewState?,
    val isEligibleForQuickAdd: Boolean,
    val quickAddClickCallbacks: QuickAddCallbacks?,
    val productUIConfigs: ProductUIConfigs?,
    val productId: ProductId?,
    val callbacks: ProductCallbacks?,
    val productUiMapper: ProductUiMapper,
    val analyticsProductList: AnalyticsProductList?,
    val clusterNameForImpression: String? = null,
    val selectedSortId: String? = null,
    val orderQuantityAccessibilityDescription: String? = null,
    val showMissingBanner: Boolean = false,
    val orderQuantity: String? = null,
    val missingQuantity: Int? = null,
    val showPrices: Boolean? = null,
    val checkoutWalkInfo: CheckoutWalkInfo? = null,
    val canRemoveIfUnavailable: Boolean = false,
    val substituteStatus: SubstituteStatus? = null,
    val carouselProductCard: Boolean = false,
    val productCardBanner: ProductCardBanner? = null,
    val regularsEnabled: Boolean = false,
    val margins: Margins? = null,
    val positionProvider: ((EpoxyModel<*>) -> Int)? = null,
) : ComposeEpoxyModel(
    keys = arrayOf(
        index,
        product,
        alternativesViewState ?: ProductAlternativesViewState.NOT_DISPLAYING_ALTERNATIVES,
        isEligibleForQuickAdd,
        productUIConfigs ?: ProductUIConfigs(),
        selectedSortId.orEmpty(),
        orderQuantity.orEmpty(),
        missingQuantity ?: -1,
        showMissingBanner,
        showPrices ?: true,
        substituteStatus?.name.orEmpty(),
        productCardBanner?.text.orEmpty(),
    ),
    viewCompositionStrategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
    composeFunction = {
        SaltTheme {
            // Runs in composition, so the mapping is redone whenever this content recomposes.
            // Unlike ProductCardFactory, this path passes regularsEnabled to the mapper.
            val uiModel = productUiMapper.map(
                productItem = product,
                alternativesState = alternativesViewState,
                isEligibleForQuickAdd = isEligibleForQuickAdd,
                orderQuantity = orderQuantity,
                configs = productUIConfigs,
                orderQuantityAccessibilityDescription = orderQuantityAccessibilityDescription,
                showPrices = showPrices,
                carouselProductCard = carouselProductCard,
                substituteStatus = substituteStatus,
                missingQuantity = missingQuantity,
                canRemoveIfUnavailable = canRemoveIfUnavailable,
                regularsEnabled = regularsEnabled,
                showMissingBanner = showMissingBanner,
            )
            // A given productCardBanner replaces whatever banner the mapper produced. The
            // callbacks are passed on as they are. A null productId lets the card build its id
            // from the product and index.
            ComposableProductCard(
                modifier = margins?.let {
                    // Margins hold dimension resource ids, which are resolved to dp here. Without
                    // margins, the card gets no outer padding.
                    Modifier.padding(horizontal = dimensionResource(it.horizontal), vertical = dimensionResource(it.vertical))
                } ?: Modifier,
                productUIModel = productCardBanner?.let { uiModel.copy(banner = it) } ?: uiModel,
                productId = productId,
                index = index,
                callbacks = callbacks,
                quickAddCallbacks = quickAddClickCallbacks,
                analyticsProductList = analyticsProductList,
            )
        }
    },
    impressionCallback = { callbacks?.onProductViewed(product, index) },
) {
    // Runs on each visibility change the Epoxy list delivers; only a change to VISIBLE reports a
    // position.
    override fun onVisibilityStateChanged(visibilityState: Int, view: ComposeView) {
        // Calling the base first keeps whatever the base class does with the change before the
        // position is reported.
        super.onVisibilityStateChanged(visibilityState, view)
        if (visibilityState == VisibilityState.VISIBLE) {
            // A position below zero is dropped, so onPositionChanged only sees 0 or more. With no
            // positionProvider or no callbacks, nothing is reported.
            positionProvider?.invoke(this)?.takeIf { it >= 0 }?.let { callbacks?.onPositionChanged(it) }
        }
    }
}
