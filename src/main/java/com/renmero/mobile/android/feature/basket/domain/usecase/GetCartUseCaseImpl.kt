/*
 * Triggers a cart refresh in BasketManager and returns nothing, so callers read the cart through
 * other means.
 */
package com.renmero.mobile.android.feature.basket.domain.usecase

import com.renmero.mobile.android.lib.basket.domain.usecase.GetCartUseCase
import com.renmero.mobile.core.basket.data.BasketManager
import javax.inject.Inject

class GetCartUseCaseImpl @Inject constructor(
    private val basketManager: BasketManager,
) : GetCartUseCase {

    override suspend fun invoke(isRegionChangeFromUser: Boolean) {
        basketManager.refreshCart(isRegionChangeFromUser)
    }
}
