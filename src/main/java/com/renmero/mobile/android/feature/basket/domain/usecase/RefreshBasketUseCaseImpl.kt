/*
 * Exposes the basket manager's refresh as the shopping-lists RefreshBasketUseCase, suspending the
 * caller until that refresh returns.
 */
package com.renmero.mobile.android.feature.basket.domain.usecase

import com.renmero.mobile.android.lib.shoppinglists.usecase.RefreshBasketUseCase
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.data.refresh

internal class RefreshBasketUseCaseImpl(
    private val basketManager: BasketManager,
) : RefreshBasketUseCase {
    override suspend fun refreshBasket() {
        basketManager.refresh()
    }
}
