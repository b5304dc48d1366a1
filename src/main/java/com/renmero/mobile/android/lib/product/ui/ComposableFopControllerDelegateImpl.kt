package com.renmero.mobile.android.lib.product.ui

import com.airbnb.epoxy.EpoxyModel
import com.renmero.mobile.android.core.common.domain.model.CheckoutWalkInfo
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductList
import com.renmero.mobile.android.core.common.domain.model.order.SubstituteStatus
import com.renmero.mobile.android.core.common.ui.ProductAlternativesViewState
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.ui.epoxy.ComposableFopEpoxyModel
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks

/**
 * The only state is productUiMapper, which is handed to every model built here rather than passed
 * in on each call.
 */
class ComposableFopControllerDelegateImpl(val productUiMapper: ProductUiMapper) : ComposableFopControllerDelegate {
    /**
     * The first twelve arguments are positional, so their order must match the
     * ComposableFopEpoxyModel constructor, where productUiMapper sits between callbacks and
     * analyticsProductList. The rest are named and can be reordered freely.
     * spanSizeOverrideCallback is passed to spanSizeOverride as given, null included. The model's id
     * is the product's reference and index ("R1-3"), as the view card's callers give it; a caller
     * that shows one product at one index twice sets its own.
     */
    override fun createComposableFopEpoxyModel(
        index: Int,
        product: ProductItem,
        alternativesViewState: ProductAlternativesViewState?,
        isEligibleForQuickAdd: Boolean,
        quickAddClickCallbacks: QuickAddCallbacks?,
        productUIConfigs: ProductUIConfigs?,
        productId: ProductId?,
        callbacks: ProductCallbacks?,
        analyticsProductList: AnalyticsProductList?,
        clusterNameForImpression: String?,
        selectedSortId: String?,
        spanSizeOverrideCallback: EpoxyModel.SpanSizeOverrideCallback?,
        missingQuantity: Int?,
        substituteStatus: SubstituteStatus?,
        orderQuantityAccessibilityDescription: String?,
        showMissingBanner: Boolean,
        orderQuantity: String?,
        showPrices: Boolean,
        checkoutWalkInfo: CheckoutWalkInfo?,
        canRemoveIfUnavailable: Boolean
    ) = ComposableFopEpoxyModel(
        index,
        product,
        alternativesViewState,
        isEligibleForQuickAdd,
        quickAddClickCallbacks,
        productUIConfigs,
        productId,
        callbacks,
        productUiMapper,
        analyticsProductList,
        clusterNameForImpression,
        selectedSortId,
        orderQuantityAccessibilityDescription = orderQuantityAccessibilityDescription,
        showMissingBanner = showMissingBanner,
        orderQuantity = orderQuantity,
        missingQuantity = missingQuantity,
        substituteStatus = substituteStatus,
        showPrices = showPrices,
        checkoutWalkInfo = checkoutWalkInfo,
        canRemoveIfUnavailable = canRemoveIfUnavailable
    ).id("${product.retailerProductReference}-$index").spanSizeOverride(spanSizeOverrideCallback)
}
