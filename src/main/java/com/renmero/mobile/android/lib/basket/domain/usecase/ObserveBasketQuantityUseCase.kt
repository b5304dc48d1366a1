package com.renmero.mobile.android.lib.basket.domain.usecase

import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.core.basket.data.BasketManager
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The quantity of each product in the basket, by product: the current quantities first, then each
 * change of the basket.
 */
class ObserveBasketQuantityUseCase @Inject constructor(
    private val basketManager: BasketManager,
) {
    operator fun invoke(): Flow<Map<RetailerProductReference, Int>> = basketManager.quantityMapFlow
}
