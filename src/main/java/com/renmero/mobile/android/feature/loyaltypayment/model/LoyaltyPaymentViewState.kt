package com.renmero.mobile.android.feature.loyaltypayment.model

import androidx.annotation.StringRes

/**
 * The loyalty points sheet: the customer's balance, the order's amount, the discount the points entered give
 * ([pointsToUse] as typed), the error the entry has, if any, and whether it can be used.
 */
data class LoyaltyPaymentViewState(
    val pointsBalance: String = "",
    val orderAmount: String = "",
    val orderDiscount: String = "",
    val pointsToUse: String = "",
    @StringRes val errorMessageRes: Int? = null,
    val isUsePointsEnabled: Boolean = false,
)
