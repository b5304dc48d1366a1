/*
 * Epoxy model for the time-span label at the start of a slot grid row. The Holder finds the row's
 * single TextView once in bindView. Each bind then turns the row's start and end clock times into
 * date-times for today and formats them with the injected formatter. The result becomes the view's
 * text and the source of its accessibility delegate.
 */
package com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.core.util.toAccessibilityDelegate
import com.renmero.mobile.android.feature.slotpicking.R
import com.renmero.mobile.android.lib.slot.ui.model.SlotTimeRow

@EpoxyModelClass
abstract class ThreeDaysTimeSpanModel : EpoxyModelWithHolder<ThreeDaysTimeSpanModel.Holder>(), SlotGridModel {

    /**
     * Nullable attribute; when it is null, bind takes the clearing branch.
     */
    @EpoxyAttribute
    @set:JvmName("setSlotTimeRow2")
    var slotTimeRow: SlotTimeRow? = null

    @EpoxyAttribute
    @set:JvmName("setDateAndTimePresentationFormatter2")
    var dateAndTimePresentationFormatter: DateAndTimePresentationFormatter? = null

    override fun getDefaultLayout() = R.layout.i

    /**
     * Text and accessibility delegate are set from the row times when both are present; with either
     * missing they are cleared.
     */
    override fun bind(holder: Holder) {
        // Each time is placed on today's date, so only the clock time matters; a null row or null
        // time leaves the value null.
        val from = slotTimeRow?.startTime?.toDateTimeToday()
        val to = slotTimeRow?.endTime?.toDateTimeToday()

        if (from != null && to != null) {
            // A null formatter gives a null span, which clears both the text and the delegate even
            // when both times exist.
            val timeSpan = dateAndTimePresentationFormatter?.formatTimeSpan(from, to)
            holder.timeSpanTextView.apply {
                text = timeSpan
                accessibilityDelegate = timeSpan?.toAccessibilityDelegate()
            }
        } else {
            holder.timeSpanTextView.apply {
                text = null
                accessibilityDelegate = null
            }
        }

        // Runs after either branch, so every bind, including a rebind of a recycled view, leaves
        // the content description as one non-breaking space character.
        holder.timeSpanTextView.contentDescription = "\u00A0"
    }

    inner class Holder : EpoxyHolder() {
        lateinit var timeSpanTextView: TextView

        override fun bindView(itemView: View) {
            timeSpanTextView = itemView.requireViewById<TextView>(R.id.q)
        }
    }
}
