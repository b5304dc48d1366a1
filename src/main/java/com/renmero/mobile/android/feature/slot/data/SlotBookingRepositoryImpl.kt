/*
 * Implements SlotBookingRepository over SlotRestClient and mixes two styles. Reading slots,
 * reading the configuration, confirming and cancelling are suspend functions; booking is an RxJava
 * Single. Availability takes two requests in sequence: the slots, then the group's configuration,
 * whose failure is absorbed. The result is mapped, padded with unavailable slots and stamped with
 * the DTO's checkoutGroupsChanged. After a booking, the basket refresh runs inside the Single
 * through runBlocking; confirm and cancel call it directly after their request.
 */
package com.renmero.mobile.android.feature.slot.data

import com.renmero.mobile.android.core.common.data.dto.ExternalAddressDto
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.domain.model.TaxationMoney
import com.renmero.mobile.android.core.common.domain.toTaxation
import com.renmero.mobile.android.core.common.reference.DeliveryReference
import com.renmero.mobile.android.core.common.reference.SlotReference
import com.renmero.mobile.android.feature.slot.data.SlotRestClient.BookSlotRequest
import com.renmero.mobile.android.feature.slot.data.SlotRestClient.DraftBookingRequest
import com.renmero.mobile.android.feature.slot.data.dto.mapper.AvailabilitySlotDtoMapper
import com.renmero.mobile.android.feature.slot.data.dto.mapper.SlotBookedDtoMapper
import com.renmero.mobile.android.lib.slot.data.SlotBookingRepository
import com.renmero.mobile.android.lib.slot.domain.model.AvailabilitySlots
import com.renmero.mobile.android.lib.slot.mapper.UnavailableItemDtoMapper
import com.renmero.mobile.android.lib.slot.domain.model.BookSlotResponse
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.domain.model.SlotConfiguration
import io.reactivex.Single
import kotlinx.coroutines.rx2.await
import java.util.UUID

/**
 * The slots of [restClient], mapped to the domain (saver slots by the slot configuration's length); the standard slots'
 * days are filled with the slots not offered.
 * A slot booked, confirmed or cancelled changes the basket's checkout, so the basket is reloaded after each.
 */
class SlotBookingRepositoryImpl(
    private val restClient: SlotRestClient,
    private val availabilitySlotDtoMapper: AvailabilitySlotDtoMapper,
    private val slotBookedDtoMapper: SlotBookedDtoMapper,
    private val basketManager: BasketManager,
    private val unavailableItemDtoMapper: UnavailableItemDtoMapper,
) : SlotBookingRepository {

    override suspend fun getAvailabilitySlots(
        deliveryReference: DeliveryReference,
        deliveryMethod: DeliveryMethod,
        shippingGroup: String,
        ignoreFastSloting: Boolean,
        shouldExposeMultiDaySlots: Boolean,
    ): AvailabilitySlots {
        // A failure here is thrown to the caller, and the configuration is then never requested.
        val dto = restClient.getAvailabilitySlots(deliveryReference, deliveryMethod, shippingGroup, ignoreFastSloting)
        // A failing configuration request does not fail this call: runCatching turns it into null.
        val slots = availabilitySlotDtoMapper.mapAvailabilitySlots(
            dto = dto,
            deliveryMethod = deliveryMethod,
            // the group's slot configuration names the saver slots' shortest window (without it, none is a saver slot)
            saverSlotsMinLengthInMinutes = runCatching { restClient.getSlotConfiguration(shippingGroup) }.getOrNull()?.saverSlotsMinLengthInMinutes,
            shouldExposeMultiDaySlots = shouldExposeMultiDaySlots,
        )
        // The copy sets checkoutGroupsChanged from the raw DTO, replacing whatever value the
        // mapper produced.
        return availabilitySlotDtoMapper.addUnavailableSlots(slots).copy(checkoutGroupsChanged = dto.checkoutGroupsChanged)
    }

    /**
     * Passes the request straight through, without the error handling used for the same call in
     * getAvailabilitySlots.
     */
    override suspend fun getSlotConfiguration(shippingGroup: String): SlotConfiguration = restClient.getSlotConfiguration(shippingGroup)

    /**
     * The response is mapped first; then flatMap refreshes the basket and emits that same
     * response. If the refresh throws, the Single fails even though the booking request itself
     * succeeded.
     */
    override fun book(
        deliveryReference: DeliveryReference,
        slotReference: SlotReference,
        externalAddress: ExternalAddressDto?,
        shippingGroupType: String?,
    ): Single<BookSlotResponse> =
        restClient.book(BookSlotRequest(deliveryReference, slotReference, externalAddress, shippingGroupType))
            .map { dto ->
                val price = dto.bookedSlot.price
                // Absent changed, removed or unavailable item lists become empty lists. An absent
                // previousSlot leaves slotChanges null, and the slot price keeps its money with
                // the taxation converted.
                BookSlotResponse(
                    bookedSlot = slotBookedDtoMapper.toBookedSlot(dto.bookedSlot),
                    draftBasketId = dto.draftBasketId,
                    slotPrice = TaxationMoney(price.money, price.taxation.toTaxation()),
                    isSubstitutionNeeded = dto.isSubstitutionNeeded,
                    confirmationMessage = dto.confirmationMessage,
                    otherCheckoutGroupChanged = dto.otherCheckoutGroupChanged,
                    changedItems = dto.changedItems.orEmpty(),
                    removedItems = dto.removedItems.orEmpty(),
                    unavailableItems = dto.unavailableItems.orEmpty().map(unavailableItemDtoMapper::toUnavailableItem),
                    slotChanges = dto.previousSlot?.let(slotBookedDtoMapper::toBookedSlot),
                )
            }
            .flatMap { response -> Single.fromCallable { refreshBasket(); response } }

    /**
     * A null pageSourceId is sent as null rather than as a string.
     */
    override suspend fun confirmSlot(pageSourceId: UUID?, draftBasketId: String, shippingGroup: String, deliveryReference: DeliveryReference) {
        restClient.confirm(DraftBookingRequest(pageSourceId?.toString(), draftBasketId, shippingGroup, deliveryReference))
        // Reached only if the confirm request returns normally; a thrown error skips the refresh.
        basketManager.refreshBasket()
    }

    /**
     * Unlike confirmSlot, the page source id here is required.
     */
    override suspend fun cancelSlot(pageSourceId: UUID, draftBasketId: String, shippingGroup: String, deliveryReference: DeliveryReference) {
        restClient.cancel(DraftBookingRequest(pageSourceId.toString(), draftBasketId, shippingGroup, deliveryReference))
        // As in confirmSlot, the refresh is skipped if the cancel request throws.
        basketManager.refreshBasket()
    }

    /**
     * Blocks the calling thread until the suspend refresh finishes. In book, that is the thread
     * the Single runs fromCallable on, so subscribing on the main thread would block it.
     */
    private fun refreshBasket() = kotlinx.coroutines.runBlocking { basketManager.refreshBasket() }
}
