package com.renmero.mobile.android.lib.instantshop.data.mapper

import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.lib.instantshop.domain.model.InstantShopItem
import com.renmero.mobile.core.basket.data.datasource.network.dto.BasketUpdateDto

/**
 * The basket updates that take the smart shop's items out of the basket again (declared nowhere, written from the
 * basket view model's call): each item's quantity is removed.
 */
object InstantShopItemToBasketUpdateDtoMapper {
    fun map(items: List<InstantShopItem>): List<BasketUpdateDto> =
        items.map { BasketUpdateDto(RetailerProductReference(it.productId), -it.quantity) }
}
