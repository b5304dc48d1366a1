/*
 * An Epoxy model for the address card. The controller fills in its texts and listener through the
 * update methods, and bind copies them into the card's four views, which bindView finds once per
 * holder.
 */
package com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.renmero.mobile.android.feature.slotpicking.R

/** The address the slots are offered for, with a button to change it. */
abstract class ThreeDaysAddressCardModel : EpoxyModelWithHolder<ThreeDaysAddressCardModel.Holder>() {

    /**
     * Each property has a private setter, so outside the model the update methods are the only way
     * to change it; bind reads whatever they last stored.
     */
    var fullAddressText: String? = null
        private set
    var addressNameText: String? = null
        private set
    var additionalInformationText: String? = null
        private set
    var changeAddressClickListener: View.OnClickListener? = null
        private set

    fun updateFullAddressText(text: String?) { fullAddressText = text }
    fun updateAddressNameText(text: String?) { addressNameText = text }
    fun updateAdditionalInformationText(text: String?) { additionalInformationText = text }
    fun updateChangeAddressClickListener(listener: View.OnClickListener?) { changeAddressClickListener = listener }

    override fun getDefaultLayout() = R.layout.slot_picker_address_card

    override fun bind(holder: Holder) {
        holder.addressName.text = addressNameText
        holder.fullAddress.text = fullAddressText
        holder.additionalInformation.text = additionalInformationText
        // The extra line is hidden when its text is null or empty, so "" and null both hide it
        // while " " shows it.
        holder.additionalInformation.isVisible = !additionalInformationText.isNullOrEmpty()
        // A null listener leaves the button with no click handler from this model.
        holder.changeAddress.setOnClickListener(changeAddressClickListener)
    }

    class Holder : EpoxyHolder() {
        lateinit var addressName: TextView
        lateinit var fullAddress: TextView
        lateinit var additionalInformation: TextView
        lateinit var changeAddress: View

        /**
         * requireViewById throws if the layout lacks any of these ids, so dropping one from the
         * layout fails as soon as the holder binds.
         */
        override fun bindView(itemView: View) {
            addressName = itemView.requireViewById<TextView>(R.id.slot_picker_address_name)
            fullAddress = itemView.requireViewById<TextView>(R.id.slot_picker_full_address)
            additionalInformation = itemView.requireViewById<TextView>(R.id.slot_picker_additional_information)
            changeAddress = itemView.requireViewById<View>(R.id.slot_picker_change_address)
        }
    }
}
