package com.renmero.mobile.android.lib.product.ui.epoxy

import com.airbnb.epoxy.EpoxyModel
import com.renmero.mobile.android.core.common.domain.model.CheckoutWalkInfo
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductList
import com.renmero.mobile.android.core.common.domain.model.order.SubstituteStatus
import com.renmero.mobile.android.core.common.ui.Margins
import com.renmero.mobile.android.core.common.ui.ProductAlternativesViewState
import com.renmero.mobile.android.lib.product.R
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.ui.ProductUiMapper
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks
import javax.inject.Inject

/**
 * Builds the Epoxy item of one product card for a list controller: [id] gives the item its Epoxy
 * id, [itemPosition] tells where the item now stands in the adapter. The card is mapped from the
 * product with [productUIConfigs] when bound; [isCarousel] lays it out for a carousel and
 * [productCardBanner] puts a message on top of it. [showCartActionButton] and [addedFromSection]
 * are the legacy card's and change nothing on this one.
 */
class ProductCardFactory @Inject constructor(
    private val productUiMapper: ProductUiMapper,
) {

    @Suppress("LongParameterList", "UNUSED_PARAMETER")
    fun productCard(
        product: ProductItem,
        productId: ProductId? = null,
        id: (EpoxyModel<*>) -> Unit,
        itemPosition: (EpoxyModel<*>) -> Int,
        index: Int,
        callbacks: ProductCallbacks? = null,
        spanSizeOverrideCallback: EpoxyModel.SpanSizeOverrideCallback? = null,
        showMissingBanner: Boolean = false,
        orderQuantity: String? = null,
        substituteStatus: SubstituteStatus? = null,
        orderQuantityAccessibilityDescription: String? = null,
        showPrices: Boolean? = null,
        isCarousel: Boolean = false,
        clusterNameForImpression: String? = null,
        checkoutWalkInfo: CheckoutWalkInfo? = null,
        oosaState: ProductAlternativesViewState? = null,
        sortId: String? = null,
        missingQuantity: Int? = null,
        showCartActionButton: Boolean = false,
        isEligibleForQuickAdd: Boolean = false,
        quickAddCallbacks: QuickAddCallbacks? = null,
        analyticsProductList: AnalyticsProductList? = null,
        canRemoveIfUnavailable: Boolean = false,
        addedFromSection: String? = null,
        margins: Margins = Margins(R.dimen.t, R.dimen.t),
        productUIConfigs: ProductUIConfigs?,
        productCardBanner: ProductCardBanner? = null,
    ): EpoxyModel<*> = ComposableFopEpoxyModel(
        index = index,
        product = product,
        alternativesViewState = oosaState,
        isEligibleForQuickAdd = isEligibleForQuickAdd,
        quickAddClickCallbacks = quickAddCallbacks,
        productUIConfigs = productUIConfigs,
        productId = productId,
        callbacks = callbacks,
        productUiMapper = productUiMapper,
        analyticsProductList = analyticsProductList,
        clusterNameForImpression = clusterNameForImpression,
        selectedSortId = sortId,
        orderQuantityAccessibilityDescription = orderQuantityAccessibilityDescription,
        showMissingBanner = showMissingBanner,
        orderQuantity = orderQuantity,
        missingQuantity = missingQuantity,
        showPrices = showPrices,
        checkoutWalkInfo = checkoutWalkInfo,
        canRemoveIfUnavailable = canRemoveIfUnavailable,
        substituteStatus = substituteStatus,
        carouselProductCard = isCarousel,
        productCardBanner = productCardBanner,
        margins = margins,
        positionProvider = itemPosition,
    ).also { model ->
        id(model)
        model.spanSizeOverride(spanSizeOverrideCallback)
    }
}
