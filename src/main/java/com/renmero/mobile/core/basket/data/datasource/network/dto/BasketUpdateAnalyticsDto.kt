/*
 * Analytics sent with a basket update: the function that added the product and, optionally, the
 * section it was added from.
 */
package com.renmero.mobile.core.basket.data.datasource.network.dto

import com.google.gson.annotations.SerializedName
import com.renmero.mobile.core.basket.domain.model.AddedByFunction

data class BasketUpdateAnalyticsDto(
    @SerializedName("addedByFunction") val addedByFunction: AddedByFunction?,
    @SerializedName("addedFromSection") val addedFromSection: String? = null,
)
