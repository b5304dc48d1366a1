package com.renmero.mobile.android.lib.product.ui.model

import androidx.annotation.StringRes

/**
 * A formatted reference price (e.g. the lowest price of the last 30 days) and the strings that put
 * it into words: textRes takes the price as its argument, labelRes names it.
 */
data class ReferencePriceUIModel(
    val price: String,
    @StringRes val textRes: Int,
    @StringRes val labelRes: Int,
)
