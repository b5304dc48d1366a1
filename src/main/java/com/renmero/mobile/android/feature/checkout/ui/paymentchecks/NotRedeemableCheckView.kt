package com.renmero.mobile.android.feature.checkout.ui.paymentchecks

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A payment check that can't pay this order: its amount and expiry, and what the order lacks to use it
 * (NotRedeemableCheckViewModel_ binds it; both declared nowhere, written from the controller's calls).
 */
class NotRedeemableCheckView(context: Context) : LinearLayout(context) {

    private val title = TextView(context)
    private val subtitle = TextView(context)

    init {
        orientation = VERTICAL
        addView(title)
        addView(subtitle)
    }

    fun setTitle(title: CharSequence) {
        this.title.text = title
    }

    fun setSubtitle(subtitle: CharSequence) {
        this.subtitle.text = subtitle
    }
}
