/*
 * Turns order-change domain data (unavailable items, booked slots, minimum-order rules, repricing
 * and invalid vouchers) into display text, icon resource ids and image URLs. Its methods read from
 * the injected Resources and hand date, money, carrier-slot and spannable work to the injected
 * formatters. It holds no mutable state, so its methods can be called in any order. Several
 * methods return an AlternatePronunciationString: one text for display and one for speech, with
 * separate resources for each when a taxation value is known. Slot methods route a BookedSlot by
 * carrier info first and by its Standard or OnDemand type second.
 */
package com.renmero.mobile.android.lib.orderchanges.ui

import android.content.res.Resources
import android.text.Spannable
import android.text.Spanned
import androidx.core.text.HtmlCompat
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.domain.Taxation
import com.renmero.mobile.android.core.common.domain.Taxation.TAX_EXCLUDED
import com.renmero.mobile.android.core.common.domain.Taxation.TAX_INCLUDED
import com.renmero.mobile.android.core.common.domain.model.CheckoutTimeRestriction
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.domain.model.TaxationMoney
import com.renmero.mobile.android.core.common.domain.model.TimeRestriction
import com.renmero.mobile.android.core.common.domain.model.orderchanges.UnavailableItem
import com.renmero.mobile.android.core.common.domain.model.orderchanges.UnavailableReason.CHECKOUT_TIME_RESTRICTED
import com.renmero.mobile.android.core.common.domain.model.orderchanges.UnavailableReason.FULLY_EXCEEDED_MAX_QUANTITY
import com.renmero.mobile.android.core.common.domain.model.orderchanges.UnavailableReason.OUT_OF_STOCK
import com.renmero.mobile.android.core.common.domain.model.orderchanges.UnavailableReason.TIME_RESTRICTION
import com.renmero.mobile.android.core.common.domain.model.orderchanges.UnavailableReason.UNKNOWN
import com.renmero.mobile.android.core.common.domain.model.orderchanges.UnavailableReason.UNKNOWN_PRODUCT
import com.renmero.mobile.android.core.common.ui.SpannableProvider
import com.renmero.mobile.android.core.common.voucher.InvalidVoucher
import com.renmero.mobile.android.core.ui.deliverydetails.CarriersTimeSlotMapper
import com.renmero.mobile.android.core.util.AlternatePronunciationString
import com.renmero.mobile.android.core.util.BookedSlot
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.core.util.OnDemandDetailedProperties
import com.renmero.mobile.android.core.util.compatibility.HtmlUtils
import com.renmero.mobile.android.core.util.isValidTimeWindow
import com.renmero.mobile.android.lib.orderchanges.R
import com.renmero.mobile.android.network.ImageUrlProvider
import javax.inject.Inject
import org.joda.money.Money
import org.joda.time.DateTime

class OrderChangesPresentationMapper @Inject constructor(
    private val resources: Resources,
    private val moneyPresentationFormatter: MoneyPresentationFormatter,
    private val dateAndTimePresentationFormatter: DateAndTimePresentationFormatter,
    private val imageUrlProvider: ImageUrlProvider,
    private val spannableProvider: SpannableProvider,
    private val carriersTimeSlotMapper: CarriersTimeSlotMapper
) {
    val pixelOffset = resources.getDimensionPixelOffset(R.dimen.b)

    fun formatOnDemandWindow(onDemandProperties: OnDemandDetailedProperties): CharSequence =
        when (onDemandProperties) {
            is OnDemandDetailedProperties.Collection -> formatOnDemandCollection(onDemandProperties)
            is OnDemandDetailedProperties.Delivery -> TODO("Case will be implemented with express delivery epic")
        }

    /**
     * Builds the written form from the formatted days and the pronounced form from their
     * asPronounced variants. Both go through the same join resource, with the start day as the
     * first argument and the end day as the second.
     */
    private fun formatOnDemandCollection(onDemandProperties: OnDemandDetailedProperties.Collection): CharSequence {
        val endTime = dateAndTimePresentationFormatter.formatDay(resources, onDemandProperties.endDay)
        val startTime = dateAndTimePresentationFormatter.formatDay(resources, onDemandProperties.startDay)
        return AlternatePronunciationString(
            asWritten = joinDeliveryAndCollection(startTime, endTime),
            asPronounced = joinDeliveryAndCollection(startTime.asPronounced, endTime.asPronounced)
        )
    }

    /**
     * Uses the delivery timezone and the short future format, so a slot shows in the zone of the
     * delivery rather than the device's. describeSlot uses this for Standard slots without carrier
     * info.
     */
    fun formatSlotRange(startTime: DateTime, endTime: DateTime): CharSequence =
        dateAndTimePresentationFormatter.formatTimeRange(
            startTime, endTime,
            DateAndTimePresentationFormatter.DateFormat.FUTURE_SHORT,
            DateAndTimePresentationFormatter.HumanDisplay.RELATIVE_IN_SAME_ZONE,
            DateAndTimePresentationFormatter.UseTimezone.DELIVERY
        )

    fun formatItemQuantity(item: UnavailableItem) = item.quantity.toString()

    /**
     * Unlike formatItemPrice, this reads the product's base price with no null check and always
     * returns a String.
     */
    fun formatItemPriceText(unavailableItem: UnavailableItem): String =
        moneyPresentationFormatter.format(unavailableItem.product.price.money)

    /**
     * Formats both ends of the restriction as times and passes them, from then to, as the two
     * format arguments. describeRestriction and describeUnavailableReason both use this.
     */
    fun formatTimeRestriction(timeRestriction: TimeRestriction): String {
        val from = dateAndTimePresentationFormatter.formatTime(timeRestriction.from)
        val to = dateAndTimePresentationFormatter.formatTime(timeRestriction.to)
        return resources.getString(R.string.v, from, to)
    }

    /**
     * Same pattern as formatTimeRestriction, but with the checkout window's from and to times and
     * its own resource.
     */
    fun formatCheckoutRestriction(checkoutTimeRestriction: CheckoutTimeRestriction): String {
        return resources.getString(
            R.string.a,
            dateAndTimePresentationFormatter.formatTime(checkoutTimeRestriction.checkoutFrom),
            dateAndTimePresentationFormatter.formatTime(checkoutTimeRestriction.checkoutTo)
        )
    }

    /**
     * The quantity both picks the plural form and fills the placeholder. For example, a quantity
     * of 3 selects the plural category for 3 and inserts 3.
     */
    fun formatMissingQuantity(detailsItem: UnavailableItem): String = detailsItem.quantity.let {
        resources.getQuantityString(R.plurals.a, it, it)
    }

    /**
     * Returns null when the product has no gross price, so callers can leave the field out.
     */
    fun formatItemPrice(unavailableItem: UnavailableItem): CharSequence? =
        unavailableItem.product.grossPrice?.let { moneyPresentationFormatter.format(it) }

    private fun joinDeliveryAndCollection(delivery: CharSequence, collection: CharSequence) =
        resources.getString(R.string.u, delivery, collection)

    fun formatMinimumOrder(
        expiryTime: DateTime,
        minimumOrder: TaxationMoney,
        taxNotesEnabled: Boolean
    ): CharSequence {
        // Picks a (written, pronounced) resource pair. Distinct pairs are used only when tax notes
        // are enabled and the taxation is known; otherwise both texts come from p, so display and
        // speech match. For example, tax notes on with TAX_EXCLUDED gives q for display and r for
        // speech.
        val (requiredString, timeLimitString) = if (taxNotesEnabled) {
            when (minimumOrder.taxation) {
                TAX_EXCLUDED -> R.string.q to R.string.r
                TAX_INCLUDED -> R.string.s to R.string.t
                null -> R.string.p to R.string.p
            }
        } else {
            R.string.p to R.string.p
        }

        // The deadline uses the device timezone with relative wording, unlike slot ranges, which
        // use the delivery timezone.
        val formattedTimeValue = dateAndTimePresentationFormatter.formatDateTime(
            expiryTime,
            DateAndTimePresentationFormatter.DateFormat.FUTURE_SHORT,
            DateAndTimePresentationFormatter.HumanDisplay.RELATIVE,
            DateAndTimePresentationFormatter.UseTimezone.DEVICE
        )
        // Both resources receive the formatted time first and the formatted amount second.
        val formattedMoneyValue = moneyPresentationFormatter.formatValue(minimumOrder.money)

        return AlternatePronunciationString(
            asWritten = resources.getString(requiredString, formattedTimeValue, formattedMoneyValue),
            asPronounced = resources.getString(timeLimitString, formattedTimeValue, formattedMoneyValue)
        )
    }

    fun formatPriceChange(
        itemPriceAfterPromos: Money?,
        itemPriceAfterPromosTaxation: Taxation?,
        hasTotalChanged: Boolean,
        isTaxNotesEnabled: Boolean
    ): CharSequence? {
        // A price counts as changed only when the total changed and a new price exists; otherwise
        // the method returns null. The !! below relies on this check.
        val isRepriced = hasTotalChanged && itemPriceAfterPromos != null
        return if (isRepriced) {
            // Turning tax notes off makes the taxation null, so both texts fall back to resource
            // i. For example, a repriced TAX_INCLUDED item gives i for both texts with tax notes
            // off, and l for display and m for speech with tax notes on.
            val taxation = itemPriceAfterPromosTaxation.takeIf { isTaxNotesEnabled }
            val formattedPrice = moneyPresentationFormatter.format(itemPriceAfterPromos!!)
            val onScreenText = when (taxation) {
                TAX_EXCLUDED -> resources.getString(R.string.j, formattedPrice)
                TAX_INCLUDED -> resources.getString(R.string.l, formattedPrice)
                null -> resources.getString(R.string.i, formattedPrice)
            }
            val pronouncedText = when (taxation) {
                TAX_EXCLUDED -> resources.getString(R.string.k, formattedPrice)
                TAX_INCLUDED -> resources.getString(R.string.m, formattedPrice)
                null -> resources.getString(R.string.i, formattedPrice)
            }
            AlternatePronunciationString(asWritten = onScreenText, asPronounced = pronouncedText)
        } else {
            null
        }
    }

    /**
     * Resource d is HTML-escaped so its characters appear literally. The filled resource c, with
     * the voucher code as its second argument, is then parsed as HTML in legacy mode into a
     * Spanned.
     */
    fun formatInvalidVoucher(invalidVoucher: InvalidVoucher): Spanned = HtmlCompat.fromHtml(
        resources.getString(R.string.c, HtmlUtils.escape(resources.getString(R.string.d)), invalidVoucher.code),
        HtmlCompat.FROM_HTML_MODE_LEGACY
    )

    /**
     * Precondition: the slot has carrierInfo, or requireNotNull throws IllegalArgumentException;
     * describeSlot calls this only in that case. On-demand collection passes the start and end
     * day, on-demand delivery passes only the start day with a null end, and standard slots pass
     * their whole time window.
     */
    fun describeCarrierSlot(slot: BookedSlot): CharSequence {
        val carrierInfo = requireNotNull(slot.carrierInfo)
        val carrierSlot = carrierInfo.slotTimesDisplayType
        return when (slot) {
            is BookedSlot.OnDemand -> {
                when (val onDemandProperties = slot.onDemandProperties) {
                    is OnDemandDetailedProperties.Collection ->
                        carriersTimeSlotMapper.formatSlotTime(
                            carrierSlot,
                            onDemandProperties.startDay,
                            onDemandProperties.endDay
                        )

                    is OnDemandDetailedProperties.Delivery ->
                        carriersTimeSlotMapper.formatSlotTime(
                            carrierSlot,
                            onDemandProperties.startDay,
                            null
                        )
                }
            }

            is BookedSlot.Standard -> carriersTimeSlotMapper.formatTimeWindow(carrierSlot, slot.timeWindow)
        }
    }

    /**
     * Branch order matters. Carrier info wins over any delivery method, then on-demand slots split
     * on collection, then standard collection slots split on isValidTimeWindow. For example, a
     * Standard CUSTOMER_COLLECTION slot without carrier info gets b when isValidTimeWindow holds
     * and a otherwise; a Standard slot with any other method falls to c.
     */
    fun slotIconResource(slot: BookedSlot): Int = when {
        slot.carrierInfo != null -> R.drawable.d
        slot is BookedSlot.OnDemand -> if (slot.deliveryMethod == DeliveryMethod.CUSTOMER_COLLECTION) {
            R.drawable.b
        } else {
            R.drawable.c
        }

        slot is BookedSlot.Standard && slot.deliveryMethod == DeliveryMethod.CUSTOMER_COLLECTION && slot.isValidTimeWindow -> R.drawable.b

        slot is BookedSlot.Standard && slot.deliveryMethod == DeliveryMethod.CUSTOMER_COLLECTION -> R.drawable.a
        else -> R.drawable.c
    }

    /**
     * Follows the same carrier-first priority as slotIconResource. The carrier check here
     * guarantees describeCarrierSlot's non-null precondition.
     */
    fun describeSlot(slot: BookedSlot): CharSequence {
        return when {
            slot.carrierInfo != null -> describeCarrierSlot(slot)
            else -> when (slot) {
                is BookedSlot.Standard -> formatSlotRange(slot.timeWindow.start, slot.timeWindow.end)
                is BookedSlot.OnDemand -> formatOnDemandWindow(slot.onDemandProperties)
            }
        }
    }

    /**
     * Prefers the external address's formatted text. If the external address, its details or that
     * text is null, it falls back to the resource filled with the post code, then the name.
     */
    fun describeSlotAddress(slot: BookedSlot): String =
        slot.externalAddress?.details?.formattedAddress
            ?: resources.getString(R.string.o, slot.address.postCode, slot.address.name)

    /**
     * Pairs the icon from slotIconResource with the text from describeSlot, so both follow the
     * same carrier-first routing.
     */
    fun buildSlotText(slot: BookedSlot): Spannable =
        spannableProvider.buildSpannable(slotIconResource(slot), describeSlot(slot))

    /**
     * Uses only the first image id, and an empty id list yields null. Reads the pixel size from
     * resources on each call and passes it with the id to the URL provider.
     */
    fun buildItemImageUrl(unavailableItem: UnavailableItem): String? =
        unavailableItem.product.imageIds.firstOrNull()?.let {
            val imageSize = resources.getDimensionPixelSize(R.dimen.a)
            imageUrlProvider.getReferenceImageUrl(it, imageSize)
        }

    /**
     * Joins three parts with ". " between them: the description, the base price, and either the
     * time restriction or the missing-quantity plural.
     */
    fun describeUnavailableItem(unavailableItem: UnavailableItem) =
        "${unavailableItem.product.description}. ${moneyPresentationFormatter.format(unavailableItem.product.price.money)}. ${describeRestriction(unavailableItem)}"

    /**
     * Needs both the flag and a non-null restriction. If the flag is set but the restriction is
     * null, the missing-quantity text is used instead.
     */
    fun describeRestriction(detailsItem: UnavailableItem) =
        if (detailsItem.product.isTimeRestricted && detailsItem.product.timeRestriction != null)
            formatTimeRestriction(detailsItem.product.timeRestriction!!)
        else
            formatMissingQuantity(detailsItem)

    /**
     * The when is an exhaustive expression over the reason enum, so any new reason needs a branch
     * here. TIME_RESTRICTION without restriction data falls back to h, the same resource as
     * UNKNOWN. CHECKOUT_TIME_RESTRICTED without a checkout window falls back to b.
     */
    fun describeUnavailableReason(item: UnavailableItem): String = when (item.reason) {
        FULLY_EXCEEDED_MAX_QUANTITY -> resources.getString(R.string.e)
        UNKNOWN_PRODUCT -> resources.getString(R.string.g)
        OUT_OF_STOCK -> resources.getString(R.string.f)
        TIME_RESTRICTION -> {
            item.product.timeRestriction?.let {
                formatTimeRestriction(it)
            } ?: resources.getString(R.string.h)
        }
        UNKNOWN -> resources.getString(R.string.h)
        CHECKOUT_TIME_RESTRICTED -> {
            item.product.checkoutTimeRestriction?.let {
                formatCheckoutRestriction(it)
            } ?: resources.getString(R.string.b)
        }
    }
}
