package com.renmero.mobile.android.lib.basket.domain.usecase

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.feature.basket.data.repository.BasketRepository
import com.renmero.mobile.core.basket.domain.model.OrderItem
import com.renmero.mobile.core.basket.domain.model.ShippingGroupData
import javax.inject.Inject

/** The products of the cart that a slot is booked for: those of [invoke]'s checkout group, else of the whole cart. */
class GetOrderItemsUseCase @Inject constructor(
    private val basketRepository: BasketRepository,
) {
    suspend operator fun invoke(shippingGroup: ShippingGroupData?): Result<List<OrderItem>, Throwable> =
        when (val cart = basketRepository.getCart()) {
            is Result.Success -> Result.Success(
                cart.value.checkoutGroups
                    .filter { shippingGroup == null || it.shippingGroupType == shippingGroup.shippingGroupId }
                    .flatMap { it.products },
            )
            is Result.Failure -> cart
        }
}
