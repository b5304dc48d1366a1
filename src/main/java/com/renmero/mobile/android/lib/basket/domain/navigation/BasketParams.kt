package com.renmero.mobile.android.lib.basket.domain.navigation

import android.app.Activity
import com.renmero.mobile.android.core.common.domain.model.TaxationMoney
import com.renmero.mobile.android.core.common.navigation.Navigator
import org.joda.money.Money

/**
 * Opens the basket from [activity]: for changing the placed order [editOrderId], to show why checking
 * out failed (for an unknown reason, [showCheckoutError], or below the minimum, [showMinimumNotMet]), or after the
 * delivery address changed.
 */
data class BasketParams(
    val activity: Activity,
    val editOrderId: String? = null,
    val showCheckoutError: Boolean = false,
    val addressChanged: Boolean = false,
    val showMinimumNotMet: Boolean = false,
    val minimumCheckoutThreshold: TaxationMoney? = null,
    val remainingAmountToThreshold: Money? = null,
) : Navigator.Params {
    override val route: Navigator.Route get() = BasketRoute

    /**
     * Back from the checkout summary because checking out failed: below the minimum ([showMinimumNotMet], by
     * [remainingAmountToThreshold] of [minimumCheckoutThreshold], which the basket shows itself) or for an unknown
     * reason.
     */
    constructor(
        context: Activity,
        showMinimumNotMet: Boolean,
        showUnknownError: Boolean,
        minimumCheckoutThreshold: TaxationMoney?,
        remainingAmountToThreshold: Money?,
    ) : this(
        activity = context,
        showCheckoutError = showUnknownError,
        showMinimumNotMet = showMinimumNotMet,
        minimumCheckoutThreshold = minimumCheckoutThreshold,
        remainingAmountToThreshold = remainingAmountToThreshold,
    )
}

object BasketRoute : Navigator.Route
