package com.renmero.mobile.android.feature.basket.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** Warns that the basket's prices are shown without some taxes, added at checkout. */
class TaxesWarningBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextView(context, attrs) {

    fun setWarningMessage(message: CharSequence?) {
        text = message
    }
}
