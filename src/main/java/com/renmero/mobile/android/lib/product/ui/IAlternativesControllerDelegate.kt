/*
 * Declares the operations a controller uses to place an alternatives carousel among product models
 * in a grid and to derive per-product alternatives state. Both carousel methods take a span count,
 * the product items, optional item groups and the caller's mutable model list. These resemble the
 * inputs GetAlternativeProductsIndex uses to pick an insertion row.
 */
package com.renmero.mobile.android.lib.product.ui

import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductList
import com.renmero.mobile.android.core.common.ui.ProductAlternativesViewState
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.model.AlternativesViewState
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks

/**
 * Suppresses the long-parameter-list check, which the carousel methods below would otherwise trip.
 */
@Suppress("LongParameterList")
interface IAlternativesControllerDelegate {
    /**
     * Returns Unit, so the caller's productModels list is the only model output this signature
     * offers; the two notification lambdas default to doing nothing.
     */
    fun addAlternativesCarousel(
        spanCount: Int,
        productItems: List<ProductItem>,
        itemGroups: List<List<ProductId>>? = null,
        alternativesViewState: AlternativesViewState,
        isEligibleForQuickAdd: Boolean,
        productModels: MutableList<EpoxyModel<*>>,
        recyclerView: RecyclerView?,
        callbacks: ProductCallbacks,
        analyticsProductList: AnalyticsProductList,
        itemPosition: (Int) -> Unit,
        quickAddClick: QuickAddCallbacks? = null,
        productUIConfigs: ProductUIConfigs,
        onMaxQuantity: () -> Unit = {},
        onTimeRestricted: (String) -> Unit = {}
    )

    /**
     * Unlike addAlternativesCarousel, callbacks, configs and analytics are optional here and a
     * model list is returned; productModels comes before alternativesViewState in this order, so
     * positional calls differ between the two methods.
     */
    fun addComposableAlternativesCarouselEpoxyModel(
        spanCount: Int,
        productItems: List<ProductItem>,
        itemGroups: List<List<ProductId>>? = null,
        productModels: MutableList<EpoxyModel<*>>,
        alternativesViewState: AlternativesViewState,
        productCallbacks: ProductCallbacks? = null,
        quickAddClickCallbacks: QuickAddCallbacks? = null,
        productUIConfigs: ProductUIConfigs? = null,
        isEligibleForQuickAdd: Boolean = false,
        analyticsProductList: AnalyticsProductList? = null,
    ): List<EpoxyModel<*>>

    fun setAlternativesProductCallbacks(callbacks: ProductCallbacks)
    /**
     * The result is star-projected, so callers must cast its elements to use them.
     */
    fun createProductPairs(products: List<ProductItem>, productIds: List<ProductId>): List<*>
    /**
     * Maps the list-level AlternativesViewState to the per-product ProductAlternativesViewState
     * type that createComposableFopEpoxyModel accepts.
     */
    fun getOosaStateForProduct(
        productId: ProductId,
        alternativesViewState: AlternativesViewState
    ): ProductAlternativesViewState
}
