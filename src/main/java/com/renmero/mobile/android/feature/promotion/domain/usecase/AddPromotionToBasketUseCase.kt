/*
 * Wraps the repository's add-to-basket call in a Result, so callers handle a failure as a value
 * rather than as a thrown exception.
 */
package com.renmero.mobile.android.feature.promotion.domain.usecase

import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.feature.promotion.data.PromotionRepository
import com.renmero.mobile.core.basket.domain.model.BasketProduct
import kotlinx.coroutines.CancellationException
import java.util.UUID
import javax.inject.Inject

/** Puts all the promotion's products in the basket; succeeds with the products that could not be added. */
class AddPromotionToBasketUseCase @Inject constructor(private val repository: PromotionRepository) {

    suspend operator fun invoke(pageViewId: UUID?, promotionReference: PromotionReference): Result<List<BasketProduct>> =
        try {
            Result.success(repository.addToBasket(promotionReference, pageViewId))
        } catch (e: CancellationException) {
            // Cancellation is rethrown rather than turned into a failure, so a cancelled coroutine
            // still stops instead of reporting an error.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
}
