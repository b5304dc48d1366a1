/*
 * Suspending contract for loading offered slots; invoke forwards all four arguments unchanged to
 * getAvailabilitySlots, so implementations override only that method.
 */
package com.renmero.mobile.android.lib.slot.domain

import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.reference.DeliveryReference
import com.renmero.mobile.android.lib.slot.domain.model.AvailabilitySlots

/** The slots offered for the address [deliveryReference] and [deliveryMethod]. */
interface GetAvailabilitySlotsUseCase {
    /**
     * shouldExposeMultiDaySlots is passed through as given; the result keeps multi-day slots in a
     * list of their own, apart from the standard ones.
     */
    suspend fun getAvailabilitySlots(
        deliveryReference: DeliveryReference,
        deliveryMethod: DeliveryMethod,
        shippingGroup: String,
        shouldExposeMultiDaySlots: Boolean,
    ): AvailabilitySlots

    suspend operator fun invoke(
        deliveryReference: DeliveryReference,
        deliveryMethod: DeliveryMethod,
        shippingGroup: String,
        shouldExposeMultiDaySlots: Boolean,
    ): AvailabilitySlots = getAvailabilitySlots(deliveryReference, deliveryMethod, shippingGroup, shouldExposeMultiDaySlots)
}
