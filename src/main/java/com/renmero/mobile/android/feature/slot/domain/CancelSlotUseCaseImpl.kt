/*
 * Suspending use case that cancels a booked slot by passing its four arguments to the repository
 * by name.
 */
package com.renmero.mobile.android.feature.slot.domain

import com.renmero.mobile.android.core.common.reference.DeliveryReference
import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.lib.slot.data.SlotBookingRepository
import com.renmero.mobile.android.lib.slot.domain.CancelSlotUseCase
import java.util.UUID

@OpenForTesting
internal class CancelSlotUseCaseImpl(
    private val slotRepository: SlotBookingRepository,
) : CancelSlotUseCase {
    /**
     * Returns only after the repository call completes. Exceptions from the repository reach the
     * caller because nothing is caught here.
     */
    override suspend fun cancelSlot(
        pageSourceId: UUID,
        draftBasketId: String,
        shippingGroup: String,
        deliveryReference: DeliveryReference,
    ) {
        slotRepository.cancelSlot(
            pageSourceId = pageSourceId,
            draftBasketId = draftBasketId,
            shippingGroup = shippingGroup,
            deliveryReference = deliveryReference,
        )
    }
}
