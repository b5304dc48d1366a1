package com.renmero.mobile.android.lib.slot.domain

import com.renmero.mobile.android.core.common.reference.DeliveryReference
import java.util.UUID

/** Keeps the draft booking [draftBasketId]: its slot and basket changes become the basket's. */
interface ConfirmSlotUseCase {
    suspend operator fun invoke(pageViewId: UUID?, draftBasketId: String, shippingGroupId: String, addressId: DeliveryReference)
}
