package com.renmero.mobile.android.feature.basket.data.repository

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Tells the basket screen when a quantity change takes a product out of the basket, which can leave its checkout
 * group empty, so that the split cart is fetched again.
 */
@Singleton
class AsyncEmptyCheckoutGroupRepository @Inject constructor() {

    private val removals = MutableSharedFlow<ProductItem>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    fun onQuantityChanged(product: ProductItem, delta: Int) {
        if (delta < 0 && product.basketInfo.itemQuantity + delta <= 0) removals.tryEmit(product)
    }

    fun emptyCheckoutGroups(): Flow<ProductItem> = removals.asSharedFlow()
}
