/*
 * Declares the contract for turning one ProductItem at a list index into an Epoxy model for a
 * product card. The optional settings cover alternatives state, quick-add, UI configs, analytics,
 * missing or substituted quantities, order quantity, price visibility and checkout info. Each of
 * these defaults to null or false, except showPrices, which defaults to true.
 */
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
 * Kotlin overrides inherit these default values and cannot redeclare them, so a call through an
 * implementation still gets these defaults for any argument the caller omits.
 */
interface ComposableFopControllerDelegate {
    /**
     * Only index and product are required; every other argument may be left out.
     * The model is star-projected so it fits any model list.
     */
    fun createComposableFopEpoxyModel(
        index: Int,
        product: ProductItem,
        alternativesViewState: ProductAlternativesViewState? = null,
        isEligibleForQuickAdd: Boolean = false,
        quickAddClickCallbacks: QuickAddCallbacks? = null,
        productUIConfigs: ProductUIConfigs? = null,
        productId: ProductId? = null,
        callbacks: ProductCallbacks? = null,
        analyticsProductList: AnalyticsProductList? = null,
        clusterNameForImpression: String? = null,
        selectedSortId: String? = null,
        spanSizeOverrideCallback: EpoxyModel.SpanSizeOverrideCallback? = null,
        missingQuantity: Int? = null,
        substituteStatus: SubstituteStatus? = null,
        orderQuantityAccessibilityDescription: String? = null,
        showMissingBanner: Boolean = false,
        orderQuantity: String? = null,
        showPrices: Boolean = true,
        checkoutWalkInfo: CheckoutWalkInfo? = null,
        canRemoveIfUnavailable: Boolean = false
    ): EpoxyModel<*>
}
