package com.renmero.mobile.android.feature.basket.ui.view.epoxy

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** The seller's name over the basket products it sells. */
class SellerLabelEpoxyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextView(context, attrs) {

    fun setTitleText(title: CharSequence?) {
        text = title
    }
}
