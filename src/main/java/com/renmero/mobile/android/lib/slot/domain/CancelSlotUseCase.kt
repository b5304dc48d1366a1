package com.renmero.mobile.android.lib.slot.domain

import com.renmero.mobile.android.core.common.reference.DeliveryReference
import java.util.UUID

/** Drops the draft booking [draftBasketId] that waited for the customer's confirmation. */
interface CancelSlotUseCase {
    suspend fun cancelSlot(pageSourceId: UUID, draftBasketId: String, shippingGroup: String, deliveryReference: DeliveryReference)

    suspend operator fun invoke(pageSourceId: UUID, draftBasketId: String, shippingGroup: String, deliveryReference: DeliveryReference) =
        cancelSlot(pageSourceId, draftBasketId, shippingGroup, deliveryReference)
}
