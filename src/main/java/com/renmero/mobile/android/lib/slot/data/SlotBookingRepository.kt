/*
 * Contract for slot data on the server. Most calls are suspend functions; booking returns an
 * RxJava Single.
 */
package com.renmero.mobile.android.lib.slot.data

import com.renmero.mobile.android.core.common.data.dto.ExternalAddressDto
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.reference.DeliveryReference
import com.renmero.mobile.android.core.common.reference.SlotReference
import com.renmero.mobile.android.lib.slot.domain.model.AvailabilitySlots
import com.renmero.mobile.android.lib.slot.domain.model.BookSlotResponse
import com.renmero.mobile.core.basket.domain.model.SlotConfiguration
import io.reactivex.Single
import java.util.UUID

/** The server's slots: those offered for an address, how a shipping group's are booked, and booking, confirming and cancelling one. */
interface SlotBookingRepository {
    /**
     * Returns the slots offered for the delivery reference, method and shipping group, shaped by
     * the two flags.
     */
    suspend fun getAvailabilitySlots(
        deliveryReference: DeliveryReference,
        deliveryMethod: DeliveryMethod,
        shippingGroup: String,
        ignoreFastSloting: Boolean,
        shouldExposeMultiDaySlots: Boolean,
    ): AvailabilitySlots

    /**
     * Unlike the other methods, booking returns a Single. externalAddress and shippingGroupType
     * may be null.
     */
    fun book(
        deliveryReference: DeliveryReference,
        slotReference: SlotReference,
        externalAddress: ExternalAddressDto?,
        shippingGroupType: String?,
    ): Single<BookSlotResponse>

    suspend fun getSlotConfiguration(shippingGroup: String): SlotConfiguration

    /**
     * Accepts a null pageSourceId.
     */
    suspend fun confirmSlot(pageSourceId: UUID?, draftBasketId: String, shippingGroup: String, deliveryReference: DeliveryReference)

    /**
     * Unlike confirmSlot, this requires a non-null pageSourceId.
     */
    suspend fun cancelSlot(pageSourceId: UUID, draftBasketId: String, shippingGroup: String, deliveryReference: DeliveryReference)
}
