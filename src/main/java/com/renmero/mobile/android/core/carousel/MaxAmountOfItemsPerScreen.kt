package com.renmero.mobile.android.core.carousel

import android.content.res.Resources

/** How many items of a given width fit side by side across the screen: at least one. */
object MaxAmountOfItemsPerScreen {

    fun calculate(itemWidthPx: Int, resources: Resources): Int =
        (resources.displayMetrics.widthPixels / itemWidthPx.coerceAtLeast(1)).coerceAtLeast(1)
}
