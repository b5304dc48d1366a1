/*
 * Books a slot and returns the booking answer as an Rx Single. The invoke operator lets callers
 * write bookSlotUseCase(...) and passes every argument unchanged to bookSlot.
 */
package com.renmero.mobile.android.lib.slot.domain

import com.renmero.mobile.android.core.common.data.dto.ExternalAddressDto
import com.renmero.mobile.android.core.common.reference.DeliveryReference
import com.renmero.mobile.android.core.common.reference.SlotReference
import com.renmero.mobile.android.lib.slot.domain.model.BookSlotResponse
import io.reactivex.Single

/** Books [slotReference] for the address [deliveryReference], for one checkout group if [shippingGroupType] is given. */
interface BookSlotUseCase {
    /**
     * Implementations supply only this method; invoke below already has a body that forwards to
     * it.
     */
    fun bookSlot(
        deliveryReference: DeliveryReference,
        slotReference: SlotReference,
        externalAddress: ExternalAddressDto?,
        shippingGroupType: String?,
    ): Single<BookSlotResponse>

    operator fun invoke(
        deliveryReference: DeliveryReference,
        slotReference: SlotReference,
        externalAddress: ExternalAddressDto?,
        shippingGroupType: String?,
    ): Single<BookSlotResponse> = bookSlot(deliveryReference, slotReference, externalAddress, shippingGroupType)
}
