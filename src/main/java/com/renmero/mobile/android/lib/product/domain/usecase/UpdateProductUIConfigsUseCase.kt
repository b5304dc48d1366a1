package com.renmero.mobile.android.lib.product.domain.usecase

import com.renmero.mobile.android.lib.product.domain.ProductUIConfigsRepository
import javax.inject.Inject

/**
 * Refreshes the product card display settings, which depend on the feature flags; the app calls
 * it after each feature flag sync.
 */
class UpdateProductUIConfigsUseCase @Inject constructor(
    private val repository: ProductUIConfigsRepository,
) {

    suspend fun update() {
        repository.refresh()
    }
}
