package com.renmero.mobile.android.lib.slot.domain.model

import com.renmero.mobile.android.core.common.domain.model.slot.CarrierDetails
import org.joda.money.Money
import org.joda.time.LocalDate

/** The slots offered for an address: standard, multi-day and on-demand ones, with their price range. */
data class AvailabilitySlots(
    val standardSlots: List<PricedSlot.Standard>,
    val multiDaySlots: List<PricedSlot.Standard>,
    val onDemandSlots: List<PricedSlot.OnDemand>,
    val slotPriceRange: SlotPriceRange?,
    val epoch: Long?,
    val carriersDetails: List<CarrierDetails>,
    val checkoutGroupsChanged: Boolean? = null,
) {
    /** The server's day when it answered (its [epoch]), else this device's. */
    val today: LocalDate get() = epoch?.let { LocalDate(it) } ?: LocalDate.now()

    /** Whether any slot is offered. */
    val hasSlots: Boolean get() = standardSlots.isNotEmpty() || multiDaySlots.isNotEmpty() || onDemandSlots.isNotEmpty()

    /** The lowest and highest slot price. */
    data class SlotPriceRange(val min: Money?, val max: Money?)
}
