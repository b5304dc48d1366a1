package com.renmero.mobile.android.lib.product.ui

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.order.SubstituteStatus
import com.renmero.mobile.android.core.common.ui.ProductAlternativesViewState
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModel

/**
 * Turns a product into what its card draws. [configs] null lays the card out with the default
 * configs; [showPrices] false keeps the prices off the card; an unavailable product gets the
 * alternatives button when it has alternatives, or the remove button when
 * [canRemoveIfUnavailable].
 */
interface ProductUiMapper {
    fun map(
        productItem: ProductItem,
        alternativesState: ProductAlternativesViewState? = null,
        isEligibleForQuickAdd: Boolean = false,
        orderQuantity: String? = null,
        configs: ProductUIConfigs? = null,
        orderQuantityAccessibilityDescription: String? = null,
        showPrices: Boolean? = null,
        carouselProductCard: Boolean = false,
        substituteStatus: SubstituteStatus? = null,
        missingQuantity: Int? = null,
        canRemoveIfUnavailable: Boolean = false,
        regularsEnabled: Boolean = false,
        showMissingBanner: Boolean = false,
    ): ProductUIModel
}
