/*
 * Converts a generated unavailable-item DTO into the domain UnavailableItem. The product goes
 * through the product mapper, the quantity is copied, and the reason string is turned into an enum
 * value.
 */
package com.renmero.mobile.android.feature.slot.data.dto.mapper

import com.renmero.mobile.android.core.common.domain.model.orderchanges.UnavailableItem
import com.renmero.mobile.android.core.common.domain.model.orderchanges.UnavailableReason
import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.generated.dto.UnavailableItem as UnavailableItemDto
import com.renmero.mobile.android.lib.productdetail.data.mapper.ProductDtoMapper as ProductItemMapper
import com.renmero.mobile.android.lib.slot.mapper.UnavailableItemDtoMapper

@OpenForTesting
internal class UnavailableItemDtoMapperImpl(
    private val productItemMapper: ProductItemMapper,
) : UnavailableItemDtoMapper {
    /**
     * run makes product, quantity and reason refer to the DTO's own properties.
     */
    override fun toUnavailableItem(dto: UnavailableItemDto) = dto.run {
        UnavailableItem(
            product = productItemMapper.toProductItem(product),
            quantity = quantity,
            reason = reason.toUnavailableReason(),
        )
    }

    /**
     * valueOf needs the exact, case-sensitive name of an UnavailableReason constant.
     */
    private fun String.toUnavailableReason() = try {
        UnavailableReason.valueOf(this)
    } catch (_: IllegalArgumentException) {
        // Any reason string that matches no constant maps to UNKNOWN instead of failing the whole
        // mapping.
        UnavailableReason.UNKNOWN
    }
}
