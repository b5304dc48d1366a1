package com.renmero.mobile.android.feature.checkout.ui.summary.view

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView

/**
 * The discount card's heading (DiscountCardTitleViewModel_ sets its title).
 */
class DiscountCardTitleView(context: Context) : AppCompatTextView(context) {

    fun setTitle(title: CharSequence?) {
        text = title
    }
}
