/*
 * Use case that books a delivery slot by forwarding its arguments to the booking repository. It
 * returns the repository's Single unchanged.
 */
package com.renmero.mobile.android.feature.slot.domain

import com.renmero.mobile.android.core.common.data.dto.ExternalAddressDto
import com.renmero.mobile.android.core.common.reference.DeliveryReference
import com.renmero.mobile.android.core.common.reference.SlotReference
import com.renmero.mobile.android.lib.slot.data.SlotBookingRepository
import com.renmero.mobile.android.lib.slot.domain.BookSlotUseCase
import com.renmero.mobile.android.lib.slot.domain.model.BookSlotResponse
import io.reactivex.Single

internal class BookSlotUseCaseImpl(
    private val slotBookingRepository: SlotBookingRepository,
) : BookSlotUseCase {
    /**
     * externalAddress and shippingGroupType may be null and are passed on as they are. Any error
     * comes through the returned Single.
     */
    override fun bookSlot(
        deliveryReference: DeliveryReference,
        slotReference: SlotReference,
        externalAddress: ExternalAddressDto?,
        shippingGroupType: String?,
    ): Single<BookSlotResponse> {
        return slotBookingRepository.book(
            deliveryReference,
            slotReference,
            externalAddress,
            shippingGroupType,
        )
    }
}
