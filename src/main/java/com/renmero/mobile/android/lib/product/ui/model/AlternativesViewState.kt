package com.renmero.mobile.android.lib.product.ui.model

import com.renmero.mobile.android.core.common.ui.ProductAlternativesViewState
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs

/**
 * The out-of-stock alternatives carousel of a product list: the card it opens under ([parent]),
 * whether it is open, and the alternative products it shows.
 */
data class AlternativesViewState(
    val parent: ProductId? = null,
    val viewState: ProductAlternativesViewState = ProductAlternativesViewState.NOT_DISPLAYING_ALTERNATIVES,
    val alternativesList: List<ProductItemWithId> = emptyList(),
    val configs: ProductUIConfigs? = null,
) {
    val productId: ProductId? get() = parent

    val alternatives: List<ProductItemWithId> get() = alternativesList

    val shouldShowAlternatives: Boolean
        get() = viewState == ProductAlternativesViewState.DISPLAYING_ALTERNATIVES

    val isVisible: Boolean get() = shouldShowAlternatives && parent != null

    val hasAlternatives: Boolean get() = alternativesList.isNotEmpty()

    val displayWithAlternatives: Boolean get() = isVisible && hasAlternatives

    companion object {
        /** The carousel open under the card of [parent], showing [alternatives] with the list's [configs]. */
        fun shown(parent: ProductId, alternatives: List<ProductItemWithId>, configs: ProductUIConfigs?) = AlternativesViewState(
            parent = parent,
            viewState = ProductAlternativesViewState.DISPLAYING_ALTERNATIVES,
            alternativesList = alternatives,
            configs = configs,
        )
    }
}
