/*
 * Models a slot offered for booking, with its price, as a sealed pair. A standard slot carries a
 * time window and sub-type, and an on-demand slot carries on-demand properties. Both share
 * reference, price, expiry, order cap and offer flag. Availability comes from the reference alone,
 * so code that disables slots should check isAvailable, not price.
 */
package com.renmero.mobile.android.lib.slot.domain.model

import com.renmero.mobile.android.core.common.reference.SlotReference
import com.renmero.mobile.android.core.util.OnDemandProperties
import com.renmero.mobile.android.core.util.time.TimeWindow
import com.renmero.mobile.android.lib.slot.domain.StandardSlotSubType
import org.joda.money.Money
import org.joda.time.DateTime

/** A slot offered for booking, with its price. A slot without a reference can't be booked. */
sealed class PricedSlot {
    /**
     * isAvailable compares this with SlotReference.EMPTY. A slot built with that reference still
     * sits in rows but is left out of SlotDayGrid.Section.slotCount.
     */
    abstract val reference: SlotReference
    abstract val price: Money?
    abstract val expiresAt: DateTime?
    abstract val maxNumberOfOrders: Int?
    abstract val isSpecialOffer: Boolean?

    val isAvailable: Boolean get() = reference != SlotReference.EMPTY

    data class Standard(
        override val reference: SlotReference,
        val slotPeriod: TimeWindow,
        val type: StandardSlotSubType,
        override val price: Money? = null,
        override val expiresAt: DateTime? = null,
        override val maxNumberOfOrders: Int? = null,
        override val isSpecialOffer: Boolean? = null,
    ) : PricedSlot() {
        /**
         * Alias of slotPeriod; SlotTimeRow reads it for its start and end times.
         */
        val timeWindow: TimeWindow get() = slotPeriod

        /** A regular slot at [displayPrice], as the grid's preview data gives it (UiMocks). */
        constructor(slotReference: SlotReference, displayPrice: Money, timeWindow: TimeWindow, originalPrice: Money?, isSlotSelected: Boolean) :
            this(slotReference, timeWindow, StandardSlotSubType.Regular, displayPrice)
    }

    data class OnDemand(
        override val reference: SlotReference,
        val onDemandProperties: OnDemandProperties,
        override val price: Money? = null,
        override val expiresAt: DateTime? = null,
        override val maxNumberOfOrders: Int? = null,
        override val isSpecialOffer: Boolean? = null,
    ) : PricedSlot()
}
