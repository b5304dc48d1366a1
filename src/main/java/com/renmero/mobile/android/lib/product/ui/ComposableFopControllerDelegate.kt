package com.renmero.mobile.android.lib.product.ui

import com.airbnb.epoxy.EpoxyModel
import com.renmero.mobile.android.core.common.domain.model.CheckoutWalkInfo
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductList
import com.renmero.mobile.android.core.common.domain.model.order.SubstituteStatus
import com.renmero.mobile.android.core.common.ui.ProductAlternativesViewState
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks

/**
 * Builds the Epoxy model for a single product card, so controllers can get one without
 * constructing ComposableFopEpoxyModel themselves.
 */
interface ComposableFopControllerDelegate {
    /**
     * Only index, product and the Boolean flags are required; every other argument may be null.
     * The model is star-projected so it fits any model list.
     */
    fun createComposableFopEpoxyModel(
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
    ): EpoxyModel<*>
}
