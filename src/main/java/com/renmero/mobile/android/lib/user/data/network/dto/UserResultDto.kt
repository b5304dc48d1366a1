/*
 * Gson maps the user result JSON keys onto these fields; the customer id and instant shop flag may
 * be null.
 */
package com.renmero.mobile.android.lib.user.data.network.dto

import com.google.gson.annotations.SerializedName

data class UserResultDto(
    @SerializedName("firstName") val firstName: String,
    @SerializedName("username") val username: String,
    @SerializedName("retailerCustomerId") val retailerCustomerId: String?,
    @SerializedName("instantShopAvailable") val instantShopAvailable: Boolean?
)
