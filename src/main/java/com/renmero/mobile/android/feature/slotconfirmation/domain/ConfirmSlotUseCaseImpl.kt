package com.renmero.mobile.android.feature.slotconfirmation.domain

import com.renmero.mobile.android.core.common.reference.DeliveryReference
import com.renmero.mobile.android.lib.slot.data.SlotBookingRepository
import com.renmero.mobile.android.lib.slot.domain.ConfirmSlotUseCase
import java.util.UUID
import javax.inject.Inject

/** Keeps the draft booking [draftBasketId]: its slot and its changes become the basket's. */
class ConfirmSlotUseCaseImpl @Inject constructor(
    private val repository: SlotBookingRepository,
) : ConfirmSlotUseCase {

    override suspend fun invoke(pageViewId: UUID?, draftBasketId: String, shippingGroupId: String, addressId: DeliveryReference) =
        repository.confirmSlot(pageViewId, draftBasketId, shippingGroupId, addressId)

    /** As [invoke], for the checkout group [shippingGroupCriteria] ("" for the whole basket when null). */
    suspend fun confirm(pageViewId: UUID?, draftBasketId: String, shippingGroupCriteria: String?, selectedAddressId: DeliveryReference) =
        invoke(pageViewId, draftBasketId, shippingGroupCriteria.orEmpty(), selectedAddressId)
}
