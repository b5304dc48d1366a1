package com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.renmero.mobile.android.feature.slotpicking.R

/** A cell of a section's header row: the part of the day, or a day's label. */
abstract class ThreeDaySectionHeaderDayModel : EpoxyModelWithHolder<ThreeDaySectionHeaderDayModel.Holder>() {

    @JvmField
    var headerText: String? = null

    /** The text read out for the cell: the day's label on one line. */
    fun getPronouncedText(): String? = headerText?.replace('\n', ' ')

    override fun getDefaultLayout() = R.layout.slot_picker_header_cell

    override fun bind(holder: Holder) {
        holder.header.text = headerText
        holder.header.contentDescription = getPronouncedText()
    }

    class Holder : EpoxyHolder() {
        lateinit var header: TextView

        override fun bindView(itemView: View) {
            header = itemView.requireViewById<TextView>(R.id.slot_picker_header_text)
        }
    }
}
