/*
 * Builds the short booked-slot text from a fulfillment, or from the current basket's fulfillment
 * when none is given. When the slot's carrier info has a display type, CarriersTimeSlotMapper
 * formats the time. Otherwise the slot is formatted from its time window or its on-demand minutes,
 * wrapped in a localized sentence. The on-demand result is an AnnotatedString with the time part
 * in semibold. The result is null only when there is no fulfillment at all.
 */
package com.renmero.mobile.android.feature.slot.domain

import android.content.res.Resources
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import com.renmero.mobile.android.core.common.data.dto.SlotTimesDisplayType
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.domain.model.Slot
import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.core.ui.deliverydetails.CarriersTimeSlotMapper
import com.renmero.mobile.android.core.util.AlternatePronunciationString
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter.DateFormat
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter.HumanDisplay
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter.UseTimezone
import com.renmero.mobile.android.core.util.OnDemandProperties
import com.renmero.mobile.android.feature.slot.R
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.domain.model.Fulfillment
import com.renmero.mobile.core.basket.domain.usecase.GetBookedSlotInfoTextUseCase

@OpenForTesting
internal class GetBookedSlotInfoTextUseCaseImpl(
    private val basketManager: BasketManager,
    private val resources: Resources,
    private val dateAndTimePresentationFormatter: DateAndTimePresentationFormatter,
    private val alternatePronunciationStringFactory: AlternatePronunciationString.Factory,
    private val carriersTimeSlotMapper: CarriersTimeSlotMapper,
) : GetBookedSlotInfoTextUseCase {
    /**
     * Returns null when neither the argument nor the current basket provides a fulfillment. That
     * happens when there is no basket, no details, or no fulfillment.
     */
    override fun getBookedSlotInfoText(fulfillment: Fulfillment?): CharSequence? {
        // Without an explicit fulfillment, use the one of the current basket
        val activeFulfillment = fulfillment ?: basketManager.currentBasket?.details?.fulfillment
        val slot = activeFulfillment?.slot
        val carrierInfo = slot?.carrierInfo
        // The first branch is taken only when the slot has carrier info with a non-null
        // slotTimesDisplayType.
        val slotTimesDisplayType = carrierInfo?.slotTimesDisplayType

        return when {
            slot != null && slotTimesDisplayType != null -> formatSlotTimeText(slot, slotTimesDisplayType)
            // The result is a fulfillment whose carrier info or display type is missing, so the
            // slot is formatted locally.
            activeFulfillment != null -> formatFulfillmentSlot(activeFulfillment)
            else -> null
        }
    }

    /**
     * Returns a plain String from the carrier mapper and adds no styling.
     */
    private fun formatSlotTimeText(
        slot: Slot,
        slotTimesDisplayType: SlotTimesDisplayType,
    ): String {
        // Standard slots show their time window. For on-demand slots, only collection passes
        // its collection time, and delivery always passes null.
        return when (slot) {
            is Slot.Standard -> carriersTimeSlotMapper.formatTimeWindow(
                slotType = slotTimesDisplayType,
                timeWindow = slot.timeWindow,
            )

            is Slot.OnDemand -> when (val properties = slot.onDemandProperties) {
                is OnDemandProperties.Collection -> carriersTimeSlotMapper.formatSlotTime(
                    slotType = slotTimesDisplayType,
                    deliveryTimeInMinutes = properties.deliveryTimeInMinutes,
                    collectionTimeInMinutes = properties.collectionTimeInMinutes,
                )

                is OnDemandProperties.Delivery -> carriersTimeSlotMapper.formatSlotTime(
                    slotType = slotTimesDisplayType,
                    deliveryTimeInMinutes = properties.deliveryTimeInMinutes,
                    collectionTimeInMinutes = null,
                )
            }
        }
    }

    /**
     * The when has no null or else branch, so Fulfillment.slot is non-nullable and always one of
     * these two subtypes.
     */
    private fun formatFulfillmentSlot(fulfillment: Fulfillment): CharSequence {
        return when (val slot = fulfillment.slot) {
            is Slot.Standard -> slot.formatStandardSlot()
            is Slot.OnDemand -> slot.formatOnDemandSlot()
        }
    }

    private fun Slot.Standard.formatStandardSlot(): CharSequence {
        // The formatter may return an AlternatePronunciationString. That is why the result is kept
        // as a CharSequence and checked further down.
        val formattedText: CharSequence = dateAndTimePresentationFormatter.formatTimeRange(
            timeWindow.start,
            timeWindow.end,
            DateFormat.FUTURE_SHORT,
            HumanDisplay.RELATIVE_IN_SAME_ZONE,
            UseTimezone.DELIVERY,
        )

        // getString with format arguments returns a plain String, so any spans on the formatted
        // time are lost in the wrapped sentence.
        fun CharSequence.formatDeliveryMethodText(): String = when (deliveryMethod) {
            DeliveryMethod.CUSTOMER_COLLECTION -> resources.getString(R.string.collectionSlot_slotOverview_text, this)
            DeliveryMethod.HOME_DELIVERY -> resources.getString(R.string.deliverySlot_slotOverview_text, this)
        }
        val text = formattedText.formatDeliveryMethodText()
        // The check is on formattedText, because text is always a String. When an alternate
        // pronunciation exists, its pronounced form is wrapped in the same sentence, so the
        // written and pronounced texts stay aligned.
        return when (formattedText) {
            is AlternatePronunciationString -> alternatePronunciationStringFactory.create(
                asWritten = text,
                asPronounced = formattedText.asPronounced.formatDeliveryMethodText(),
            )

            else -> text
        }
    }

    private fun Slot.OnDemand.formatOnDemandSlot(): CharSequence {
        // Only deliveryTimeInMinutes is used here, for both collection and delivery properties.
        // The display-type path reads collection minutes as well.
        val formattedDate = dateAndTimePresentationFormatter.formatMinutes(
            resources = resources,
            time = onDemandProperties.deliveryTimeInMinutes,
        )

        val dateAndTime = resources.getString(R.string.onDemand_dateAndTime, formattedDate)
        // The full sentence must contain dateAndTime word for word, because the span is found by
        // searching for it.
        val message = resources.getString(R.string.onDemand_fullSentence, dateAndTime)

        // indexOf finds the first match and returns -1 when there is none. For example, if
        // dateAndTime has length 12 and starts at index 10, then start is 10 and end is 22. The
        // end of an AnnotatedString range is exclusive.
        val start = message.indexOf(dateAndTime)
        val end = start + dateAndTime.length
        val dateAndTimeSpanStyle = SpanStyle(fontWeight = FontWeight.SemiBold)

        // The semibold style covers only the date-and-time part. The rest of the sentence keeps
        // the default style.
        return AnnotatedString(
            text = message,
            spanStyles = listOf(AnnotatedString.Range(dateAndTimeSpanStyle, start, end)),
        )
    }
}
