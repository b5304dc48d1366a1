/*
 * Loads the alternatives of one product from the network and keeps a single state recording which
 * product shows them. loadAlternatives cancels any earlier load and marks the product as pending.
 * Inside scope it then either stores the mapped alternatives and posts ScrollToAlternatives, or
 * clears the state and posts an error message. hideAlternatives cancels any load and clears the
 * state. alternativesFor hands the state only to lists that contain its parent.
 */
package com.renmero.mobile.android.lib.product.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renmero.mobile.android.core.common.ui.ProductAlternativesViewState
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.lib.product.R
import com.renmero.mobile.android.lib.product.data.network.ProductAlternativesRestClient
import com.renmero.mobile.android.lib.product.ui.IAlternativesViewModelDelegate.ProductAlternativesEvent
import com.renmero.mobile.android.lib.product.ui.model.AlternativesViewState
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.product.ui.model.ProductItemWithId
import com.renmero.mobile.android.lib.productdetail.data.mapper.ProductDtoMapper
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class AlternativesViewModelDelegate @Inject constructor(
    private val restClient: ProductAlternativesRestClient,
    private val productDtoMapper: ProductDtoMapper,
    @ApplicationContext private val context: Context,
) : IAlternativesViewModelDelegate {

    private val events = MutableLiveData<Event<ProductAlternativesEvent>>()
    private var shown = AlternativesViewState()
    /**
     * The load in flight. Cancelling it keeps a late answer for an earlier product from replacing
     * shown.
     */
    private var loading: Job? = null

    override val alternatives: LiveData<Event<ProductAlternativesEvent>> get() = events

    override fun alternativesFor(productIds: List<ProductId>): AlternativesViewState =
        shown.takeIf { state -> state.parent != null && productIds.any { it.reference == state.parent.reference } }
            ?: AlternativesViewState()

    override fun loadAlternatives(
        productId: ProductId,
        sectionEngine: String?,
        scope: CoroutineScope,
        onLoading: () -> Unit,
        onError: () -> Unit,
        onLoaded: (List<ProductItemWithId>) -> Unit,
    ) {
        loading?.cancel()
        // Set before the request, so while the load runs the product already counts as the parent,
        // but as not displaying.
        shown = AlternativesViewState(productId, ProductAlternativesViewState.NOT_DISPLAYING_ALTERNATIVES)
        onLoading()
        loading = scope.launch {
            val loaded = try {
                val dto = restClient.getAlternatives(productId.reference.id)
                // A missing product list gives no alternatives. Each alternative's ProductId
                // carries its position in the answer, for example 0, 1, 2 for three products.
                dto.products.orEmpty().mapIndexed { index, product ->
                    val item = productDtoMapper.map(product, dto.productContext)
                    ProductItemWithId(ProductId(item.retailerProductReference, index), item)
                }
            } catch (e: CancellationException) {
                // Rethrown so that a cancel from a newer load, from hideAlternatives or from the
                // scope ending is not reported as an error.
                throw e
            } catch (e: Throwable) {
                Timber.d(e)
                shown = AlternativesViewState()
                onError()
                // Setting LiveData's value must happen on the main thread, so scope has to
                // dispatch there.
                events.value = Event(ProductAlternativesEvent.Error(context.getString(R.string.alternatives_error)))
                return@launch
            }
            shown = AlternativesViewState(productId, ProductAlternativesViewState.DISPLAYING_ALTERNATIVES, loaded)
            onLoaded(loaded)
            events.value = Event(ProductAlternativesEvent.ScrollToAlternatives)
        }
    }

    override fun hideAlternatives(onHidden: () -> Unit) {
        loading?.cancel()
        shown = AlternativesViewState()
        onHidden()
    }
}
