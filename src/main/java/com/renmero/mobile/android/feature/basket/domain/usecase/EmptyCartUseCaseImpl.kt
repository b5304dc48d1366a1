/*
 * Builds one negative update per basket line, sends them all together and returns the resulting
 * basket or the error.
 */
package com.renmero.mobile.android.feature.basket.domain.usecase

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.core.util.archcomponents.result.awaitResult
import com.renmero.mobile.android.lib.basket.domain.usecase.EmptyCartUseCase
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.data.datasource.network.dto.BasketUpdateDto
import com.renmero.mobile.core.basket.domain.model.Basket
import java.util.UUID
import javax.inject.Inject

/** Takes out the whole quantity of every basket line in one update, then reloads the cart. */
class EmptyCartUseCaseImpl @Inject constructor(
    private val basketManager: BasketManager,
) : EmptyCartUseCase {

    override suspend fun invoke(pageViewId: UUID?): Result<Basket, Throwable> {
        // Lines with a quantity of 0 or less are skipped, and a line of 3 becomes an update of -3,
        // bringing it to 0. An empty basket gives an empty list, which is still sent.
        val updates = basketManager.basketItems
            .filter { it.quantity > 0 }
            .map { item ->
                BasketUpdateDto(productId = item.id, quantity = -item.quantity)
            }
        // reloadCart = true asks the manager to reload the cart after the update; awaitResult
        // suspends until it ends and returns success or the Throwable as a Result.
        return basketManager.updateAndEmitBasket(pageViewId, updates, reloadCart = true).awaitResult()
    }
}
