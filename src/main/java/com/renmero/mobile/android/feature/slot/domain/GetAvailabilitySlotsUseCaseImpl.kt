/*
 * Fetches available slots from the repository, passing the caller's arguments and a fixed value
 * for the fast-slot option.
 */
package com.renmero.mobile.android.feature.slot.domain

import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.reference.DeliveryReference
import com.renmero.mobile.android.lib.slot.data.SlotBookingRepository
import com.renmero.mobile.android.lib.slot.domain.GetAvailabilitySlotsUseCase

internal class GetAvailabilitySlotsUseCaseImpl(
    private val slotBookingRepository: SlotBookingRepository,
) : GetAvailabilitySlotsUseCase {
    /**
     * ignoreFastSloting is always true, and callers cannot change it. The return type is taken
     * from the repository's getAvailabilitySlots.
     */
    override suspend fun getAvailabilitySlots(
        deliveryReference: DeliveryReference,
        deliveryMethod: DeliveryMethod,
        shippingGroup: String,
        shouldExposeMultiDaySlots: Boolean,
    ) =
        slotBookingRepository.getAvailabilitySlots(
            deliveryReference = deliveryReference,
            deliveryMethod = deliveryMethod,
            shippingGroup = shippingGroup,
            ignoreFastSloting = true,
            shouldExposeMultiDaySlots = shouldExposeMultiDaySlots,
        )
}
