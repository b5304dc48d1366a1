/*
 * Reads product UI configs from a use case whose result has a current value and can also be
 * collected. getCurrentConfigs returns that value at the moment of the call.
 * subscribeToProductUIConfigsChanges forwards each emission to the callback for as long as the
 * given scope is active.
 */
package com.renmero.mobile.android.lib.product.ui.config

import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.domain.usecase.ObserverProductUiConfigsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ProductUIConfigsObserverDelegate(
    private val observerProductUiConfigs: ObserverProductUiConfigsUseCase,
) : ProductUIConfigsObserver {
    fun getCurrentConfigs(): ProductUIConfigs {
        return observerProductUiConfigs().value
    }

    fun subscribeToProductUIConfigsChanges(
        coroutineScope: CoroutineScope,
        onConfigUpdate: (ProductUIConfigs) -> Unit,
    ) {
        coroutineScope.launch {
            observerProductUiConfigs().collect { onConfigUpdate(it) }
        }
    }
}
