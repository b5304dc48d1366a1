/*
 * Gson fills this from the server's JSON with every field nullable, so nothing here ties the type
 * text to which timing fields are set.
 */
package com.renmero.mobile.android.core.common.data.dto

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * A slot's timing: a standard slot has [startTime] and [endTime], an on-demand one
 * [onDemandProperties].
 */
data class SlotDetailsDto(
    @SerializedName("type") val type: String?,
    @SerializedName("startTime") val startTime: DateTime?,
    @SerializedName("endTime") val endTime: DateTime?,
    @SerializedName("onDemandProperties") val onDemandProperties: OnDemandPropertiesDto?,
) {
    /**
     * OnDemandPropertiesDtoMapper converts this and uses the delivery method to decide which of
     * the two minute values it keeps.
     */
    data class OnDemandPropertiesDto(
        @SerializedName("type") val type: String?,
        @SerializedName("collectionTimeInMinutes") val collectionTimeInMinutes: Int?,
        @SerializedName("deliveryTimeInMinutes") val deliveryTimeInMinutes: Int?,
    )
}
