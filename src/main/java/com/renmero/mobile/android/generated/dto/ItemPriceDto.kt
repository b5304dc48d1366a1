package com.renmero.mobile.android.generated.dto

import com.google.gson.annotations.SerializedName
import org.joda.money.Money

/**
 * The price of one item: what the customer pays now and the usual price.
 */
data class ItemPriceDto(
    @SerializedName("current") val current: Money,
    @SerializedName("regular") val regular: Money,
)
