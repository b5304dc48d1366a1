package com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.renmero.mobile.android.feature.slotpicking.R

/** The note under the grid (the taxes the prices leave out). */
class SlotBookingFooterView(context: Context) : AppCompatTextView(context) {
    init {
        val padding = resources.getDimensionPixelSize(R.dimen.b)
        setPadding(padding, padding, padding, padding)
    }

    fun setFooterText(text: CharSequence?) {
        this.text = text
    }
}
