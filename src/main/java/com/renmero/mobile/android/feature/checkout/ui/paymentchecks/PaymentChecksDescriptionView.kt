package com.renmero.mobile.android.feature.checkout.ui.paymentchecks

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The text above the payment checks: what may be paid with them, then how (PaymentChecksDescriptionViewModel_ binds
 * it; declared nowhere, written from the model's setters).
 */
class PaymentChecksDescriptionView(context: Context) : LinearLayout(context) {

    private val primary = TextView(context)
    private val secondary = TextView(context)

    init {
        orientation = VERTICAL
        addView(primary)
        addView(secondary)
    }

    fun setPrimaryText(primaryText: CharSequence) {
        primary.text = primaryText
    }

    fun setSecondaryText(secondaryText: CharSequence) {
        secondary.text = secondaryText
    }
}
