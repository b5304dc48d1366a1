package com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.renmero.mobile.android.feature.slotpicking.R

/** The banner over the grid that tells which slot is booked already. */
class BookedSlotAlertBannerView(context: Context) : AppCompatTextView(context) {
    init {
        val padding = resources.getDimensionPixelSize(R.dimen.b)
        setPadding(padding, padding, padding, padding)
        setBackgroundResource(R.color.slot_picker_banner_background)
    }

    fun setBookedSlotInfoText(text: CharSequence?) {
        this.text = text
    }
}
