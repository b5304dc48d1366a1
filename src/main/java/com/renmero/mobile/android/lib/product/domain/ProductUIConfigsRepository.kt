package com.renmero.mobile.android.lib.product.domain

import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the product card display settings that the product lists observe.
 */
interface ProductUIConfigsRepository {

    /** The settings now and each later change; the defaults until the first refresh succeeds. */
    fun observe(): StateFlow<ProductUIConfigs>

    /** Fetches the settings again and publishes them to the observers. */
    suspend fun refresh()
}
