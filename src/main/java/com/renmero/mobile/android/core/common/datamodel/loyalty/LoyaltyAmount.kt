package com.renmero.mobile.android.core.common.datamodel.loyalty

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.joda.money.Money

/**
 * A loyalty balance as both its money worth and its units; [displayType] says which to show.
 */
@Parcelize
data class LoyaltyAmount(
    val amount: Money,
    val unitsAmount: Int,
    val displayType: LoyaltyDisplayType,
) : Parcelable {
    val value: Money get() = amount
}
