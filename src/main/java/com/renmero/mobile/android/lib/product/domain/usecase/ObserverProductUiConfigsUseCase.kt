package com.renmero.mobile.android.lib.product.domain.usecase

import com.renmero.mobile.android.lib.product.domain.ProductUIConfigsRepository
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

/**
 * The product card configuration: the value now, and every value the next refreshes publish.
 */
class ObserverProductUiConfigsUseCase @Inject constructor(
    private val repository: ProductUIConfigsRepository,
) {

    operator fun invoke(): StateFlow<ProductUIConfigs> = repository.observe()
}
