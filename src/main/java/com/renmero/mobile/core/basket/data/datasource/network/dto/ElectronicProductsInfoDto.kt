/*
 * Texts about electronic products in the basket. The mapper ignores this block when
 * shortDescription is null or blank.
 */
package com.renmero.mobile.core.basket.data.datasource.network.dto

import com.google.gson.annotations.SerializedName

data class ElectronicProductsInfoDto(
    @SerializedName("shortDescription") val shortDescription: String?,
    @SerializedName("extendedDescription") val extendedDescription: String?,
)
