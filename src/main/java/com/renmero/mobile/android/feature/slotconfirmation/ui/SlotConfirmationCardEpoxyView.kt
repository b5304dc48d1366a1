package com.renmero.mobile.android.feature.slotconfirmation.ui

import android.content.Context
import android.text.Spannable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.renmero.mobile.android.feature.slotconfirmation.R

/**
 * A slot on the confirmation: its badge (old or new slot), its day and time, its address, a notice when items are
 * missing on it, and an arrow down to the new slot under the old one.
 */
class SlotConfirmationCardEpoxyView(context: Context) : LinearLayout(context) {

    private val badge = TextView(context)
    private val title = TextView(context)
    private val subtitle = TextView(context)
    private val alert = TextView(context).apply {
        setText(R.string.slot_confirmation_items_missing)
        setBackgroundResource(R.color.slot_confirmation_alert)
    }
    private val arrow = TextView(context).apply { text = "\u2193" }

    init {
        orientation = VERTICAL
        val padding = resources.getDimensionPixelSize(R.dimen.b)
        setPadding(padding, padding, padding, padding)
        listOf(badge, title, subtitle, alert, arrow).forEach(::addView)
    }

    fun setTitleWithIcon(text: Spannable?) {
        title.text = text
    }

    fun setCardSubtitle(text: CharSequence?) {
        subtitle.text = text
    }

    fun setBadgeText(text: CharSequence?) {
        badge.text = text
        badge.isVisible = !text.isNullOrEmpty()
    }

    fun setShowAlertBanner(show: Boolean) {
        alert.isVisible = show
    }

    fun setShowDoubleArrowDownIcon(show: Boolean) {
        arrow.isVisible = show
    }
}
