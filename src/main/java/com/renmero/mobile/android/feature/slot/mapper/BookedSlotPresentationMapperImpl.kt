/*
 * Turns booked slots, slots and basket fulfillments into display strings and drawable or string
 * resource ids. Standard slots are rendered as a time range in the delivery timezone through
 * DateAndTimePresentationFormatter. On-demand collection slots are rendered as a collection
 * duration and a delivery duration in minutes. Wherever the formatter supplies an
 * AlternatePronunciationString, the written and pronounced texts are built side by side and
 * re-wrapped through the injected factory, so the spoken form survives each templating step. The
 * class holds no state beyond the injected context, formatter and factory.
 */
package com.renmero.mobile.android.feature.slot.mapper

import android.content.Context
import androidx.annotation.StringRes
import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.domain.model.Slot
import com.renmero.mobile.android.core.util.AlternatePronunciationString
import com.renmero.mobile.android.core.util.BookedSlot
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter.DateFormat
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter.HumanDisplay
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter.UseTimezone
import com.renmero.mobile.android.core.util.OnDemandProperties
import com.renmero.mobile.android.lib.slot.mapper.BookedSlotPresentationMapper
import com.renmero.mobile.core.basket.domain.model.Fulfillment
import org.joda.time.DateTime

class BookedSlotPresentationMapperImpl(
    private val context: Context,
    private val dateAndTimePresentationFormatter: DateAndTimePresentationFormatter,
    private val alternatePronunciationStringFactory: AlternatePronunciationString.Factory,
) : BookedSlotPresentationMapper {

    /**
     * A booked slot that carries carrier info never gets a description, whatever its subtype. Only
     * slots without it are dispatched to the standard or on-demand formatter.
     */
    override fun describeBookedSlot(bookedSlot: BookedSlot): String? =
        if (bookedSlot.carrierInfo != null) {
            null
        } else {
            when (bookedSlot) {
                is BookedSlot.Standard -> formatStandardBookedSlot(bookedSlot)
                is BookedSlot.OnDemand -> formatOnDemandBookedSlot(bookedSlot)
            }
        }

    override fun getSlotTitleRes(slot: Slot): Int = when (slot) {
        is Slot.Standard -> getStandardTitleRes()
        is Slot.OnDemand -> getOnDemandTitleRes(slot)
    }

    override fun getSlotIconRes(slot: Slot): Int = when (slot) {
        is Slot.Standard -> getStandardIconRes(slot)
        is Slot.OnDemand -> getOnDemandIconRes(slot)
    }

    /**
     * Returns null when the fulfillment has no expiry time. Otherwise the time is formatted in the
     * device timezone, not the delivery timezone used for slot ranges, and passed as the single
     * argument of the caller's message resource.
     */
    override fun getFulfillmentTimeText(@StringRes message: Int, slot: Fulfillment): String? = slot.expiryTime?.let {
        context.getString(message, dateAndTimePresentationFormatter.formatTime(it, UseTimezone.DEVICE))
    }

    /**
     * For standard slots the title wraps the same text that getFulfillmentSummary returns in one
     * more string resource. For on-demand slots the title and the summary are identical.
     */
    override fun getFulfillmentTitle(fulfillment: Fulfillment): CharSequence = when (val slot = fulfillment.slot) {
        is Slot.Standard -> context.getString(R.string.a, formatStandardSlot(slot, fulfillment.addressNickname))
        is Slot.OnDemand -> formatOnDemandSlot(slot, fulfillment.addressNickname)
    }

    override fun getFulfillmentSummary(fulfillment: Fulfillment): CharSequence = when (val slot = fulfillment.slot) {
        is Slot.Standard -> formatStandardSlot(slot, fulfillment.addressNickname)
        is Slot.OnDemand -> formatOnDemandSlot(slot, fulfillment.addressNickname)
    }

    /**
     * The template is chosen by delivery method and filled in this order: the formatted time
     * range, then the address name.
     */
    fun formatStandardBookedSlot(bookedSlot: BookedSlot.Standard): String = context.getString(
        when (bookedSlot.deliveryMethod) {
            DeliveryMethod.CUSTOMER_COLLECTION -> R.string.k1
            DeliveryMethod.HOME_DELIVERY -> R.string.j1
        },
        dateAndTimePresentationFormatter.formatTimeRange(
            bookedSlot.timeWindow.startDateTime,
            bookedSlot.timeWindow.endDateTime,
            DateFormat.FUTURE_SHORT,
            HumanDisplay.RELATIVE_IN_SAME_ZONE,
            UseTimezone.DELIVERY,
        ),
        bookedSlot.address.name,
    )

    fun getStandardIconRes(slot: Slot.Standard): Int = when (slot.deliveryMethod) {
        DeliveryMethod.HOME_DELIVERY -> R.drawable.j
        DeliveryMethod.CUSTOMER_COLLECTION -> R.drawable.d
    }

    /**
     * Returns null unless both ends of the window are present. A pronounced result from the
     * formatter is rebuilt from the toString of both forms, so the result holds plain text. Any
     * other result is returned unchanged.
     */
    fun formatTimeWindow(startTime: DateTime?, endTime: DateTime?): CharSequence? = if (startTime != null && endTime != null) {
        val formattedTimeWindow = dateAndTimePresentationFormatter.formatTimeRange(
            startTime,
            endTime,
            DateFormat.FUTURE_SHORT,
            HumanDisplay.RELATIVE_IN_SAME_ZONE,
            UseTimezone.DELIVERY,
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

    /**
     * Both minute counts are formatted once. The delivery sentence is then built twice, first from
     * the written forms and then from the asPronounced forms, and the two are paired into one
     * AlternatePronunciationString.
     */
    fun formatCollectionWindow(properties: OnDemandProperties.Collection, addressNickname: String?): CharSequence {
        val collection = dateAndTimePresentationFormatter.formatMinutes(context.resources, properties.collectionTimeInMinutes)
        val delivery = dateAndTimePresentationFormatter.formatMinutes(context.resources, properties.deliveryTimeInMinutes)

        return alternatePronunciationStringFactory.create(
            formatDeliveryText(collection, delivery, addressNickname),
            formatDeliveryText(collection.asPronounced, delivery.asPronounced, addressNickname),
        )
    }

    fun formatOnDemandBookedSlot(bookedSlot: BookedSlot.OnDemand): String = context.getString(
        R.string.i1,
        dateAndTimePresentationFormatter.formatDay(context.resources, bookedSlot.onDemandProperties.startDay),
        bookedSlot.address.name,
    )

    fun getOnDemandIconRes(slot: Slot.OnDemand): Int = when (val properties = slot.onDemandProperties) {
        is OnDemandProperties.Collection -> R.drawable.i
        is OnDemandProperties.Delivery ->
            TODO("Case will be implemented with express delivery epic")
    }

    fun formatOnDemandSlot(slot: Slot.OnDemand, addressNickname: String?): CharSequence =
        when (val properties = slot.onDemandProperties) {
            is OnDemandProperties.Collection -> formatCollectionWindow(properties, addressNickname)
            is OnDemandProperties.Delivery ->
                TODO("Case will be implemented with express delivery epic")
        }

    fun getOnDemandTitleRes(slot: Slot.OnDemand): Int = when (val properties = slot.onDemandProperties) {
        is OnDemandProperties.Collection -> R.string.a0
        is OnDemandProperties.Delivery ->
            TODO("Case will be implemented with express delivery epic")
    }

    fun formatStandardSlot(slot: Slot.Standard, addressNickname: String?): CharSequence {
        // A missing start or end falls back to empty text. With a nickname present, the nickname
        // line is still built around an empty time part.
        val slotFormatted = formatTimeWindow(slot.timeWindow.startDateTime, slot.timeWindow.endDateTime) ?: ""

        // Without a nickname the slot text is returned as is. With one, the written line uses the
        // slot text. A separate pronounced line is built only when the slot text carries a
        // pronounced form.
        return if (addressNickname != null) {
            val nicknameFormatted = formatNicknameLine(addressNickname, slotFormatted)
            if (slotFormatted is AlternatePronunciationString) {
                alternatePronunciationStringFactory.create(
                    asWritten = nicknameFormatted,
                    asPronounced = formatNicknameLine(addressNickname, slotFormatted.asPronounced),
                )
            } else {
                nicknameFormatted
            }
        } else {
            slotFormatted
        }
    }

    fun getStandardTitleRes(): Int = R.string.c0

    /**
     * The template receives the slot text first and the nickname second.
     */
    private fun formatNicknameLine(nickname: String, slotFormatted: CharSequence): String =
        context.getString(R.string.b0, slotFormatted, nickname)

    /**
     * A null or blank nickname selects the shorter template. In both templates the delivery
     * duration comes before the collection duration.
     */
    private fun formatDeliveryText(collection: CharSequence, delivery: CharSequence, addressNickname: String?): String =
        if (addressNickname.isNullOrBlank()) {
            context.getString(R.string.Z, delivery, collection)
        } else {
            context.getString(R.string.Y, delivery, collection, addressNickname)
        }
}
