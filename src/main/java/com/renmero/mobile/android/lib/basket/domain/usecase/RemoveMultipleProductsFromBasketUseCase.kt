package com.renmero.mobile.android.lib.basket.domain.usecase

import com.renmero.mobile.android.lib.basket.domain.model.ProductToRemove
import com.renmero.mobile.core.basket.domain.model.AddedByFunction
import java.util.UUID

/**
 * Takes several products out of the basket in one update; [basketId] tags the change for analytics and
 * [fromBasket] says the basket screen asked, so the split cart is reloaded when the split API is on.
 */
interface RemoveMultipleProductsFromBasketUseCase {

    suspend operator fun invoke(
        productsToRemove: List<ProductToRemove>,
        basketId: UUID? = null,
        fromBasket: Boolean = false,
        addedByFunction: AddedByFunction? = null,
    ): MultipleProductsRemovalResult
}
