/*
 * Removes several products from a basket in one update call. Each product becomes a
 * BasketUpdateDto with a negated quantity, and the whole list goes to the basket manager on the IO
 * dispatcher, where the Rx result is awaited. Any failure is returned as an Error result, except
 * cancellation, which is rethrown.
 */
package com.renmero.mobile.android.feature.basket.domain.usecase

import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers
import com.renmero.mobile.android.lib.basket.domain.model.ProductToRemove
import com.renmero.mobile.android.lib.basket.domain.usecase.MultipleProductsRemovalResult
import com.renmero.mobile.android.lib.basket.domain.usecase.RemoveMultipleProductsFromBasketUseCase
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.data.datasource.network.dto.BasketUpdateAnalyticsDto
import com.renmero.mobile.core.basket.data.datasource.network.dto.BasketUpdateDto
import com.renmero.mobile.core.basket.domain.model.AddedByFunction
import com.renmero.mobile.core.basket.domain.model.isThresholdReached
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await
import java.util.UUID
import javax.inject.Inject
import java.util.concurrent.CancellationException

internal class RemoveMultipleProductsFromBasketUseCaseImpl @Inject constructor(
    private val basketManager: BasketManager,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val dispatchers: AppCoroutinesDispatchers,
) : RemoveMultipleProductsFromBasketUseCase {
    override suspend fun invoke(
        productsToRemove: List<ProductToRemove>,
        basketId: UUID?,
        fromBasket: Boolean,
        addedByFunction: AddedByFunction?,
    ): MultipleProductsRemovalResult {
        val basket = try {
            // A cart reload is requested only when the split API flag is on and the call comes
            // from the basket; either condition being false sends reloadCart = false.
            val shouldUseSplitApi = isFeatureEnabled.isEnabled(FeatureFlag.ENABLE_BASKET_SPLIT_API) &&
                fromBasket
            // The manager call and its await run on the IO dispatcher, so callers may invoke this
            // from the main dispatcher.
            withContext(dispatchers.io) {
                basketManager.updateAndEmitBasket(
                    shipmentId = basketId,
                    basketUpdateDtos = productsToRemove.map { product ->
                        BasketUpdateDto(
                            productId = product.productId,
                            quantity = -product.quantity,
                            analytics = BasketUpdateAnalyticsDto(
                                addedByFunction = addedByFunction,
                            ),
                        )
                    },
                    reloadCart = shouldUseSplitApi,
                ).await()
            }
        } catch (e: CancellationException) {
            // Cancellation must be caught before Throwable and rethrown, so that coroutine
            // cancellation propagates instead of being reported as a removal error.
            throw e
        } catch (e: Throwable) {
            return MultipleProductsRemovalResult.Error(e)
        }
        // Success is returned only after the await completes without throwing; the emitted basket
        // itself is not inspected.
        return MultipleProductsRemovalResult.Success
    }
}
