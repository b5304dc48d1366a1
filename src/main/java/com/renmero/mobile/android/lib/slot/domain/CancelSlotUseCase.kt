package com.renmero.mobile.android.lib.slot.domain

import com.renmero.mobile.android.core.common.reference.DeliveryReference
import java.util.UUID

/** Drops the draft booking [draftBasketId] that waited for the customer's confirmation. */
interface CancelSlotUseCase {
    suspend fun cancelSlot(pageSourceId: UUID, draftBasketId: String, shippingGroup: String, deliveryReference: DeliveryReference)

    suspend operator fun invoke(pageSourceId: UUID, draftBasketId: String, shippingGroup: String, deliveryReference: DeliveryReference) =
        cancelSlot(pageSourceId, draftBasketId, shippingGroup, deliveryReference)

    /**
     * The slot confirmation's cancel: [comment] names the checkout group (none: the whole basket); a screen whose
     * page view is not tracked yet cancels under a page-source id of its own.
     */
    suspend fun cancel(pageViewId: UUID?, draftBasketId: String, comment: String?, selectedAddressId: DeliveryReference) =
        cancelSlot(pageViewId ?: UUID.randomUUID(), draftBasketId, comment.orEmpty(), selectedAddressId)
}
