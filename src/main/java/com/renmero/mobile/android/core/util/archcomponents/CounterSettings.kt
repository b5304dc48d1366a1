package com.renmero.mobile.android.core.util.archcomponents

import android.content.Context
import com.renmero.mobile.android.core.R

/**
 * Whether a product counter still shows its quantity (0) and minus button when the product is not
 * in the basket, rather than the add button; a brand setting.
 */
fun Context.showsCounterAtZero(): Boolean = resources.getBoolean(R.bool.counter_shows_at_zero)
