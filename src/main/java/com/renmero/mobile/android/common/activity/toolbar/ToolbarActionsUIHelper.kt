package com.renmero.mobile.android.common.activity.toolbar

import android.content.res.Resources
import fr.monoprix.ocommerce.R
import javax.inject.Inject

/** The texts of the toolbar's basket button that join several parts. */
class ToolbarActionsUIHelper @Inject constructor(private val resources: Resources) {

    /** The minimum-order message followed by its tax note, when there is one. */
    fun minimumOrderLabel(current: String, minimum: CharSequence): CharSequence =
        if (minimum.isEmpty()) current else "$current $minimum"

    /** What a screen reader says for the basket button: "Basket", its price and the price's tax description. */
    fun basketContentDescription(basketPrice: String, taxPriceInfo: CharSequence): CharSequence =
        listOf(resources.getString(R.string.toolbar_action_basket), basketPrice, taxPriceInfo)
            .filter { it.isNotEmpty() }
            .joinToString(", ")
}
