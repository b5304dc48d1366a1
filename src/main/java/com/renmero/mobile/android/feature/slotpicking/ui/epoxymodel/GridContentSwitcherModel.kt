package com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.renmero.mobile.android.feature.slotpicking.R

/** The switch between the standard slots and the saver slots; [isSelected] when the saver slots show. */
abstract class GridContentSwitcherModel : EpoxyModelWithHolder<GridContentSwitcherModel.Holder>() {

    var standardSlotsClickListener: View.OnClickListener? = null
    var saverSlotsClickListener: View.OnClickListener? = null
    var isSelected: Boolean = false

    override fun getDefaultLayout() = R.layout.slot_picker_grid_switcher

    override fun bind(holder: Holder) {
        holder.standard.isSelected = !isSelected
        holder.saver.isSelected = isSelected
        // the controller hands the standard slots' choice (its onGridSlotsClick) as saverSlotsClickListener, and the
        // saver slots' choice (onGridInfoClick) as standardSlotsClickListener: each button gets the one that selects it
        holder.standard.setOnClickListener(saverSlotsClickListener)
        holder.saver.setOnClickListener(standardSlotsClickListener)
    }

    class Holder : EpoxyHolder() {
        lateinit var standard: View
        lateinit var saver: View

        override fun bindView(itemView: View) {
            standard = itemView.requireViewById<View>(R.id.slot_picker_standard_slots)
            saver = itemView.requireViewById<View>(R.id.slot_picker_saver_slots)
        }
    }
}
