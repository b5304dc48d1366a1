package com.renmero.mobile.android.lib.basket.domain.usecase

import com.renmero.mobile.android.core.common.reference.DeliveryReference
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.feature.basket.data.repository.BasketRepository
import javax.inject.Inject

/** The basket's delivery destination (its DDID): where the cart is to be delivered, null while none is set. */
class GetBasketDDIDUseCase @Inject constructor(
    private val basketRepository: BasketRepository,
) {
    suspend operator fun invoke(): Result<DeliveryReference?, Throwable> =
        when (val cart = basketRepository.getCart()) {
            is Result.Success -> Result.Success(cart.value.deliveryDestinationId)
            is Result.Failure -> cart
        }
}
