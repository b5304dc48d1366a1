/*
 * Gson model of a web message holding a status string and an optional reason.
 */
package com.renmero.mobile.android.feature.pharmacyform.data

import com.google.gson.annotations.SerializedName

internal data class WebMessageDto(
    @SerializedName("status")
    val status: String,
    @SerializedName("reason")
    val reason: String?
)
