/*
 * An Epoxy model for a bookable cell of the slot grid. bind shows the slot's formatted price,
 * builds a spoken description from the slot's start time and that price, and attaches the
 * selection listener, which unbind removes again. Through SlotHolder it exposes its slot, and
 * SlotGridModel gives it the grid's divider spacing.
 */
package com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.feature.slotpicking.R
import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot

/** A grid cell of a slot that can be booked: its price; a tap selects it. */
abstract class ThreeDaysAvailableSlotModel : EpoxyModelWithHolder<ThreeDaysAvailableSlotModel.Holder>(), SlotHolder, SlotGridModel {

    @JvmField
    var slot: PricedSlot.Standard? = null

    @JvmField
    var dateAndTimePresentationFormatter: DateAndTimePresentationFormatter? = null

    @JvmField
    var moneyPresentationFormatter: MoneyPresentationFormatter? = null

    @JvmField
    var onSlotSelectedListener: View.OnClickListener? = null

    /**
     * Throws NullPointerException if called before slot is set.
     */
    override fun heldSlot(): PricedSlot.Standard = slot!!

    override fun getDefaultLayout() = R.layout.slot_picker_available_slot

    override fun bind(holder: Holder) {
        val slot = slot ?: return
        // The price text is empty when the slot has no price or no money formatter is set.
        holder.priceTextView.text = slot.price?.let { moneyPresentationFormatter?.format(it) } ?: ""
        // This reads the price text set just above. A slot without a price therefore gives the
        // formatted start time followed by one trailing space, and with no date formatter the
        // description is null.
        holder.priceTextView.contentDescription = dateAndTimePresentationFormatter?.let {
            "${it.formatDateTime(slot.timeWindow.from, DateAndTimePresentationFormatter.DateFormat.FUTURE_LONG)} ${holder.priceTextView.text}"
        }
        holder.priceTextView.setOnClickListener(onSlotSelectedListener)
    }

    override fun unbind(holder: Holder) {
        // Clearing the listener stops a recycled view from selecting this model's slot.
        holder.priceTextView.setOnClickListener(null)
    }

    class Holder : EpoxyHolder() {
        lateinit var priceTextView: TextView

        override fun bindView(itemView: View) {
            priceTextView = itemView.requireViewById<TextView>(R.id.slot_picker_slot_price)
        }
    }
}
