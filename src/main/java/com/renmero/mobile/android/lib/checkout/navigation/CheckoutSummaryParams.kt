package com.renmero.mobile.android.lib.checkout.navigation

import android.app.Activity
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.util.BookedSlot

/**
 * Opens the checkout summary from [activity]; [bookedSlot] is the slot just booked, if any, and
 * [previousStep] the step the customer comes from, which the summary receives as its "previousStep" extra.
 */
data class CheckoutSummaryParams(
    val activity: Activity,
    val bookedSlot: BookedSlot?,
    val previousStep: PreviousNavigationStep? = null,
) : Navigator.Params {
    override val route: Navigator.Route get() = CheckoutSummaryRoute

    enum class PreviousNavigationStep { BASKET, SLOT_BOOKING }
}
