/*
 * Epoxy grid cell for a slot shown as unavailable. It keeps the PricedSlot only so that it can be
 * read back through heldSlot. Binding does nothing, so the layout alone decides how the cell
 * looks.
 */
package com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.renmero.mobile.android.feature.slotpicking.R
import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot

@EpoxyModelClass
abstract class ThreeDaysUnavailableSlotModel : EpoxyModelWithHolder<ThreeDaysUnavailableSlotModel.Holder>(), SlotHolder, SlotGridModel {

    @EpoxyAttribute
    @set:JvmName("setSlot2")
    lateinit var slot: PricedSlot.Standard

    /**
     * Throws if read before the slot attribute has been set, since the property is lateinit.
     */
    override fun heldSlot(): PricedSlot.Standard = slot

    override fun getDefaultLayout() = R.layout.j

    override fun bind(holder: Holder) {
    }

    class Holder : EpoxyHolder() {
        public override fun bindView(itemView: View) {
        }
    }
}
