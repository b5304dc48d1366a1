package com.renmero.mobile.android.lib.basket.domain.navigation

import android.content.Context
import com.renmero.mobile.android.core.common.domain.model.TaxationMoney
import com.renmero.mobile.android.lib.instantshop.domain.model.InstantShopState
import org.joda.money.Money
import org.joda.time.DateTime

/**
 * Opens the basket: for the slot the customer picked, right after sign-in, asking to reserve the basket, for editing
 * the order's time interval, or with the vouchers already applied to it.
 */
interface BasketLauncher {

    fun launch(
        context: Context,
        selectedDateTimeSlot: DateTime? = null,
        userJustLoggedIn: Boolean = false,
        triggerBasketReservation: Boolean = false,
        useIntervalEdit: Boolean = false,
        appliedVouchersSum: TaxationMoney? = null,
        initialAppliedVouchersSum: Money? = null,
    )

    /** Opens the basket on the products instant shop has just put in it, which the basket offers to take out again. */
    fun launch(context: Context, instantShopState: InstantShopState)
}
