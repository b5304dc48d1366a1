/*
 * Gson shape of a loyalty answer: an amount and earnings, each a Money with optional units count
 * and display type.
 */
package com.renmero.mobile.android.core.common.data.datasource.network.dto.loyalty

import com.google.gson.annotations.SerializedName
import org.joda.money.Money

data class LoyaltyDto(
    @SerializedName("amount") val amount: LoyaltyAmountDto?,
    @SerializedName("earnings") val earnings: LoyaltyAmountDto?,
) {
    data class LoyaltyAmountDto(
        @SerializedName("amount") val amount: Money,
        @SerializedName("unitsAmount") val unitsAmount: Int?,
        @SerializedName("displayType") val displayType: String?,
    )
}
