/*
 * Describes the next available slot for an address as display text. A null slot yields a fixed
 * string. Standard slot details become a formatted time window at the address, and on-demand
 * details become a delivery duration in minutes at the address. Every path that receives a
 * pronounced form from the formatter builds the written and spoken sentences in parallel and pairs
 * them through the factory.
 */
package com.renmero.mobile.android.feature.slot.mapper

import android.content.Context
import com.renmero.mobile.android.core.basket.R
import com.renmero.mobile.android.core.common.domain.model.SlotDetails
import com.renmero.mobile.android.core.util.AlternatePronunciationString
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.lib.slot.domain.model.NextAvailableSlot
import com.renmero.mobile.android.lib.slot.mapper.NextAvailableSlotPresentationMapper
import org.joda.time.DateTime

class NextAvailableSlotPresentationMapperImpl(
    private val context: Context,
    private val dateAndTimePresentationFormatter: DateAndTimePresentationFormatter,
    private val alternatePronunciationStringFactory: AlternatePronunciationString.Factory,
) : NextAvailableSlotPresentationMapper {

    /**
     * For on-demand details only deliveryTimeInMinutes is used here.
     */
    override fun describeNextAvailableSlot(nextAvailableSlot: NextAvailableSlot?): CharSequence = if (nextAvailableSlot == null) {
        context.getString(R.string.k)
    } else {
        when (val details = nextAvailableSlot.slotDetails) {
            is SlotDetails.Standard ->
                formatWindowAtAddress(
                    nextAvailableSlot.address.name,
                    details.timeWindow.start,
                    details.timeWindow.end,
                )
            is SlotDetails.OnDemand ->
                formatDeliveryInMinutes(
                    nextAvailableSlot.address.name,
                    details.onDemandProperties.deliveryTimeInMinutes,
                )
        }
    }

    /**
     * Returns null unless both start and end are present. A pronounced result is rebuilt from the
     * toString of each form.
     */
    override fun formatTimeWindow(startTime: DateTime?, endTime: DateTime?): CharSequence? = if (startTime != null && endTime != null) {
        val formattedTimeWindow = dateAndTimePresentationFormatter.formatTimeRange(
            startTime,
            endTime,
            DateAndTimePresentationFormatter.DateFormat.FUTURE_SHORT,
            DateAndTimePresentationFormatter.HumanDisplay.RELATIVE_IN_SAME_ZONE,
            DateAndTimePresentationFormatter.UseTimezone.DELIVERY,
        )
        if (formattedTimeWindow is AlternatePronunciationString) {
            alternatePronunciationStringFactory.create(
                asWritten = formattedTimeWindow.toString(),
                asPronounced = formattedTimeWindow.asPronounced.toString(),
            )
        } else {
            formattedTimeWindow
        }
    } else {
        null
    }

    private fun formatDeliveryTimeOnly(deliveryTime: CharSequence): String =
        context.getString(R.string.i, deliveryTime)

    /**
     * A blank address selects the one-argument template. A null formattedTime is passed through to
     * getString unchanged.
     */
    private fun formatAddressDelivery(address: String, formattedTime: CharSequence?): String =
        if (address.isBlank()) {
            context.getString(R.string.j, formattedTime)
        } else {
            context.getString(R.string.h, formattedTime, address)
        }

    /**
     * Always returns a factory-built pronounced string, because formatMinutes provides an
     * asPronounced form. The duration is first placed in its own template, then in the address
     * template, once for the written text and once for the spoken text. The blank-address check
     * matches formatAddressDelivery.
     */
    fun formatDeliveryInMinutes(addressName: String, minutes: Int): CharSequence {
        val delivery = dateAndTimePresentationFormatter.formatMinutes(context.resources, minutes)
        return if (addressName.isBlank()) {
            alternatePronunciationStringFactory.create(
                asWritten = context.getString(
                    R.string.j,
                    formatDeliveryTimeOnly(delivery),
                ),
                asPronounced = context.getString(
                    R.string.j,
                    formatDeliveryTimeOnly(delivery.asPronounced),
                ),
            )
        } else {
            alternatePronunciationStringFactory.create(
                asWritten = context.getString(R.string.h, formatDeliveryTimeOnly(delivery), addressName),
                asPronounced = context.getString(
                    R.string.h,
                    formatDeliveryTimeOnly(delivery.asPronounced),
                    addressName,
                ),
            )
        }
    }

    /**
     * When either end of the window is missing, timeFormatted is null. In that case a plain String
     * with the null argument is returned, with no pronounced form.
     */
    fun formatWindowAtAddress(address: String, startTime: DateTime?, endTime: DateTime?): CharSequence {
        val timeFormatted = formatTimeWindow(startTime, endTime)
        val visualAddress = formatAddressDelivery(address, timeFormatted)

        return if (timeFormatted is AlternatePronunciationString) {
            alternatePronunciationStringFactory.create(
                asWritten = visualAddress,
                asPronounced = formatAddressDelivery(address, timeFormatted.asPronounced),
            )
        } else {
            visualAddress
        }
    }
}
