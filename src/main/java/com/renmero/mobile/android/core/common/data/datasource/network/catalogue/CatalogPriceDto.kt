package com.renmero.mobile.android.core.common.data.datasource.network.catalogue

import com.google.gson.annotations.SerializedName
import org.joda.money.Money

/**
 * A price as the catalogue sends it: what the customer pays now and the usual price.
 */
data class CatalogPriceDto(
    @SerializedName("current") val current: Money,
    @SerializedName("regular") val regular: Money,
)
