package com.renmero.mobile.android.core.common.data.datasource.network.dto

import com.google.gson.annotations.SerializedName
import org.joda.money.Money

/**
 * The taxes of a basket, one entry per tax, over [subTotal].
 */
data class TaxesTotalsDto(
    @SerializedName("subTotal") val subTotal: Money?,
    @SerializedName("note") val note: String?,
    @SerializedName("taxes") val taxes: List<TaxDto>?,
) {
    data class TaxDto(
        @SerializedName("amount") val amount: Money,
        @SerializedName("rate") val rate: Float,
        @SerializedName("displayName") val displayName: String,
    )
}
