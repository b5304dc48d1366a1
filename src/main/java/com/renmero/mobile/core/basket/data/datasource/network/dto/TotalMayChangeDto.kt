/*
 * Notice that the total may change. The mapper drops it when message is null and fills missing
 * modal texts with empty strings.
 */
package com.renmero.mobile.core.basket.data.datasource.network.dto

import com.google.gson.annotations.SerializedName

data class TotalMayChangeDto(
    @SerializedName("message") val message: String?,
    @SerializedName("modalTitle") val modalTitle: String?,
    @SerializedName("modalContent") val modalContent: String?,
)
