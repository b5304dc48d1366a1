package com.renmero.mobile.android.feature.checkout.ui.paymentchecks

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatRadioButton

/**
 * One row of the payment checks to choose from (or the "none" row): its title and whether it is the chosen one
 * (RedeemableCheckViewModel_ binds it; declared nowhere, written from the model's setters).
 */
class RedeemableCheckView(context: Context) : AppCompatRadioButton(context) {

    fun setTitle(title: CharSequence) {
        text = title
    }

    fun setSelectedState(selectedState: Boolean) {
        isChecked = selectedState
    }

    fun setClickListener(clickListener: View.OnClickListener?) {
        setOnClickListener(clickListener)
    }
}
