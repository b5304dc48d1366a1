/*
 * Two injectable mappers turn priced slots into range cards, one for the on-demand list and one
 * for the multi-day list. Each keeps the input order and each slot's reference, so a tapped card
 * can name its slot. A slot without a price shows an empty price string rather than a placeholder
 * amount.
 */
package com.renmero.mobile.android.feature.slot.ui.mapper

import android.content.res.Resources
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.core.util.OnDemandProperties
import com.renmero.mobile.android.feature.MultiDaySlotsUI
import com.renmero.mobile.android.feature.OnDemandSlotsUI
import com.renmero.mobile.android.feature.slot.R
import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot
import com.renmero.mobile.android.lib.slot.ui.model.RangeSlotUI
import javax.inject.Inject

/** The on-demand slots as cards: the price, and how soon the order comes (or is ready to collect). */
class OnDemandSlotsPresentationMapper @Inject constructor(
    private val resources: Resources,
    private val moneyFormatter: MoneyPresentationFormatter,
) {
    /**
     * For a collection slot, the minutes come from its collection time, and otherwise from its
     * delivery time. The when has no else branch, so these two property types are the only cases.
     */
    fun map(slots: List<PricedSlot.OnDemand>) = OnDemandSlotsUI(
        slots.map { slot ->
            val minutes = when (val properties = slot.onDemandProperties) {
                is OnDemandProperties.Collection -> properties.collectionTimeInMinutes
                is OnDemandProperties.Delivery -> properties.deliveryTimeInMinutes
            }
            // The minutes fill the description's format argument: a delivery in 45 minutes formats
            // the string with 45. A null price gives "".
            RangeSlotUI(
                price = slot.price?.let { moneyFormatter.format(it) }.orEmpty(),
                description = resources.getString(R.string.on_demand_slot_description, minutes),
                reference = slot.reference,
            )
        },
    )
}

/** The slots over several days as cards: the price, and the days and times they span. */
class MultiDaySlotsPresentationMapper @Inject constructor(
    private val dateFormatter: DateAndTimePresentationFormatter,
    private val moneyFormatter: MoneyPresentationFormatter,
) {
    /**
     * The description is the start and end, each in the short future format, joined as "start –
     * end". A slot with no price shows an empty price.
     */
    fun map(slots: List<PricedSlot.Standard>) = MultiDaySlotsUI(
        slots.map { slot ->
            RangeSlotUI(
                price = slot.price?.let { moneyFormatter.format(it) }.orEmpty(),
                description = dateFormatter.formatDateTime(slot.timeWindow.start, DateAndTimePresentationFormatter.DateFormat.FUTURE_SHORT) +
                    " – " + dateFormatter.formatDateTime(slot.timeWindow.end, DateAndTimePresentationFormatter.DateFormat.FUTURE_SHORT),
                reference = slot.reference,
            )
        },
    )
}
