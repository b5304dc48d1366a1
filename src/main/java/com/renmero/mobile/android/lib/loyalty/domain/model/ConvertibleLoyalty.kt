/*
 * A Parcelable value holding two LoyaltyAmount fields, an order price and a Double rate;
 * @Parcelize generates the parcel code from the constructor properties.
 */
package com.renmero.mobile.android.lib.loyalty.domain.model

import android.os.Parcelable
import com.renmero.mobile.android.core.common.datamodel.loyalty.LoyaltyAmount
import kotlinx.parcelize.Parcelize
import org.joda.money.Money

@Parcelize
data class ConvertibleLoyalty(
    val balance: LoyaltyAmount,
    val maxSpend: LoyaltyAmount,
    val orderPrice: Money,
    val spendConversionRate: Double,
) : Parcelable
