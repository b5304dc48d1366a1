package com.renmero.mobile.android.core.common.datamodel.loyalty

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Loyalty on an order: [amount] spent from the balance and [earnings] collected by it.
 */
@Parcelize
data class Loyalty(
    val amount: LoyaltyAmount?,
    val earnings: LoyaltyAmount?,
) : Parcelable
