package com.renmero.mobile.android.lib.product.ui

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import androidx.lifecycle.LiveData
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.lib.product.ui.model.AlternativesViewState
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.product.ui.model.ProductItemWithId
import kotlinx.coroutines.CoroutineScope

/**
 * The alternatives of an unavailable product in a list's view model: loads them when asked, keeps which product
 * shows them and tells the screen, through [alternatives], to scroll to them or that they could not be loaded.
 */
interface IAlternativesViewModelDelegate {

    val alternatives: LiveData<Event<ProductAlternativesEvent>>

    /** The alternatives shown now, if the product showing them is one of [productIds]; none otherwise. */
    fun alternativesFor(productIds: List<ProductId>): AlternativesViewState

    fun loadAlternatives(
        productId: ProductId,
        sectionEngine: String?,
        scope: CoroutineScope,
        onLoading: () -> Unit,
        onError: () -> Unit,
        onLoaded: (List<ProductItemWithId>) -> Unit,
    )

    fun hideAlternatives(onHidden: () -> Unit)

    /** Whether [product] has alternatives to offer. */
    fun hasAlternatives(product: ProductItem): Boolean = product.numberOfAlternatives > 0

    sealed class ProductAlternativesEvent {
        data class Error(val message: String) : ProductAlternativesEvent()
        data object ScrollToAlternatives : ProductAlternativesEvent()
    }
}
