/*
 * Turns a booked or next-available slot into display text for a checkout group. formatSlotText
 * picks the booked slot first. Each branch then chooses a formatter by whether the slot has
 * carrier info and whether it is Standard or OnDemand. Carrier slots are formatted by
 * CarriersTimeSlotMapper; other slots wrap a formatted time in a booked or next-available string
 * resource. OnDemand slots without carrier info return an AlternatePronunciationString that pairs
 * the visible text with a pronounced variant.
 */
package com.renmero.mobile.android.feature.basket.ui.mapper

import android.content.Context
import com.renmero.mobile.android.core.common.domain.model.Slot
import com.renmero.mobile.android.core.common.domain.model.slot.CarrierInfo
import com.renmero.mobile.android.core.ui.deliverydetails.CarriersTimeSlotMapper
import com.renmero.mobile.android.core.util.AlternatePronunciationString
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.core.util.OnDemandProperties
import com.renmero.mobile.feature.basket.R
import org.joda.time.DateTime

class SlotPresentationMapper(
    private val context: Context,
    private val dateAndTimePresentationFormatter: DateAndTimePresentationFormatter,
    private val carriersTimeSlotMapper: CarriersTimeSlotMapper,
) {

    /**
     * These three helpers fill string resource templates with times that are already formatted;
     * the collection window template takes a start and an end.
     */
    private fun formatNextSuffix(text: CharSequence) = context.getString(R.string.slot_next_available, text)

    private fun formatDeliverySuffix(text: CharSequence) = context.getString(R.string.slot_booked, text)

    private fun formatDeliveryAndCollection(from: CharSequence, to: CharSequence) = context.getString(R.string.slot_collection_window, from, to)

    /**
     * Returns null only when both slots are null; a booked slot hides any next available slot.
     */
    fun formatSlotText(bookedSlot: Slot?, nextAvailableSlot: Slot?): CharSequence? = when {
        bookedSlot != null -> formatBookedSlot(bookedSlot)
        nextAvailableSlot != null -> formatNextAvailableSlot(nextAvailableSlot)
        else -> null
    }

    private fun formatNextAvailableSlot(nextAvailableSlot: Slot): CharSequence {
        val carrierInfo = nextAvailableSlot.carrierInfo

        // Carrier info is checked before the slot type, so any slot with a carrier uses carrier
        // formatting whether it is Standard or OnDemand.
        return when {
            carrierInfo != null -> when (nextAvailableSlot) {
                is Slot.Standard -> formatCarrierStandardSlot(nextAvailableSlot, carrierInfo)
                is Slot.OnDemand -> formatOnDemandCarrierSlot(nextAvailableSlot, carrierInfo)
            }
            else -> when (nextAvailableSlot) {
                is Slot.Standard -> formatNextStandardSlot(nextAvailableSlot)
                is Slot.OnDemand -> getNextOnDemandSlotText(nextAvailableSlot)
            }
        }
    }

    private fun formatOnDemandTimes(onDemandProperties: OnDemandProperties) = when (onDemandProperties) {
        is OnDemandProperties.Delivery -> TODO("Case will be implemented with express delivery epic")
        is OnDemandProperties.Collection -> formatCollectionWindow(onDemandProperties)
    }

    /**
     * Formats the start and end minute values separately, then fills the collection window
     * template twice: once with the plain times for display and once with their asPronounced
     * forms. Returns the display text first and the pronounced text second.
     */
    private fun formatCollectionWindow(onDemandProperties: OnDemandProperties.Collection): Pair<String, String> {
        val (from, to) = onDemandProperties.start to onDemandProperties.end

        val fromTimeString = dateAndTimePresentationFormatter.formatMinutes(
            context.resources,
            from,
        )

        val toTimeString = dateAndTimePresentationFormatter.formatMinutes(
            context.resources,
            to,
        )

        val humanString = formatDeliveryAndCollection(fromTimeString, toTimeString)
        val pronouncedString = formatDeliveryAndCollection(fromTimeString.asPronounced, toTimeString.asPronounced)
        return humanString to pronouncedString
    }

    private fun getNextOnDemandSlotText(slot: Slot.OnDemand): CharSequence {
        // Applies the next-available template to both variants so the display and pronounced texts
        // stay parallel.
        val (text, pronounced) = formatOnDemandTimes(slot.onDemandProperties)
        return AlternatePronunciationString(formatNextSuffix(text), formatNextSuffix(pronounced))
    }

    private fun formatBookedSlot(bookedSlot: Slot): CharSequence {
        val carrierInfo = bookedSlot.carrierInfo

        return when {
            // Carrier formatting is the same for booked and next-available slots, so carrier text
            // gets neither the booked nor the next-available wording.
            carrierInfo != null -> when (bookedSlot) {
                is Slot.Standard -> formatCarrierStandardSlot(bookedSlot, carrierInfo)
                is Slot.OnDemand -> formatOnDemandCarrierSlot(bookedSlot, carrierInfo)
            }
            else -> when (bookedSlot) {
                is Slot.Standard -> formatStandardSlot(bookedSlot)
                is Slot.OnDemand -> getOnDemandSlotText(bookedSlot)
            }
        }
    }

    private fun formatStandardSlot(slot: Slot.Standard) = formatDeliverySuffix(formatTimeRange(slot.timeWindow.start, slot.timeWindow.end))

    private fun formatCarrierStandardSlot(slot: Slot.Standard, carrierInfo: CarrierInfo) = carriersTimeSlotMapper.formatTimeWindow(carrierInfo.slotTimesDisplayType, slot.timeWindow)

    /**
     * Collection slots pass a start and an end; delivery slots pass a single time with no end.
     */
    private fun formatOnDemandCarrierSlot(slot: Slot.OnDemand, carrierInfo: CarrierInfo): String {
        val onDemandProperties = slot.onDemandProperties
        return when (onDemandProperties) {
            is OnDemandProperties.Collection -> carriersTimeSlotMapper.formatSlotTime(carrierInfo.slotTimesDisplayType, onDemandProperties.start, onDemandProperties.end)
            is OnDemandProperties.Delivery -> carriersTimeSlotMapper.formatSlotTime(carrierInfo.slotTimesDisplayType, onDemandProperties.time, null)
        }
    }

    /**
     * Standard slots always use the same short future date format, relative wording within the
     * same zone, and the delivery time zone.
     */
    private fun formatTimeRange(startTime: DateTime, endTime: DateTime) = dateAndTimePresentationFormatter.formatTimeRange(
        startTime,
        endTime,
        DateAndTimePresentationFormatter.DateFormat.FUTURE_SHORT,
        DateAndTimePresentationFormatter.HumanDisplay.RELATIVE_IN_SAME_ZONE,
        DateAndTimePresentationFormatter.UseTimezone.DELIVERY,
    )

    private fun formatNextStandardSlot(slot: Slot.Standard) = formatNextSuffix(formatTimeRange(slot.timeWindow.start, slot.timeWindow.end))

    /**
     * Same as getNextOnDemandSlotText but with the booked template.
     */
    private fun getOnDemandSlotText(slot: Slot.OnDemand): CharSequence {
        val (text, pronounced) = formatOnDemandTimes(slot.onDemandProperties)
        return AlternatePronunciationString(formatDeliverySuffix(text), formatDeliverySuffix(pronounced))
    }
}
