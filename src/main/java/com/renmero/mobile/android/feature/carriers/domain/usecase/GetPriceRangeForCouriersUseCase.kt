package com.renmero.mobile.android.feature.carriers.domain.usecase

import com.renmero.mobile.android.lib.slot.domain.model.AvailabilitySlots
import javax.inject.Inject

/** The lowest and highest price of the slots the couriers offer (null ends where no slot has a price). */
class GetPriceRangeForCouriersUseCase @Inject constructor() {

    operator fun invoke(availabilitySlots: AvailabilitySlots): AvailabilitySlots.SlotPriceRange {
        val prices = with(availabilitySlots) { standardSlots + multiDaySlots + onDemandSlots }.mapNotNull { it.price }
        return AvailabilitySlots.SlotPriceRange(prices.minOrNull(), prices.maxOrNull())
    }
}
