package com.renmero.mobile.android.feature.promotion.ui

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView

/** A combination group's title: how many more of its products the promotion asks for, ticked once none. */
class PromotionGroupTitleView(context: Context) : AppCompatTextView(context) {

    fun setComboPromotionTitle(title: ComboPromotionTitle) {
        text = title.titleText
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (title.showTick) android.R.drawable.checkbox_on_background else 0, 0)
    }
}
