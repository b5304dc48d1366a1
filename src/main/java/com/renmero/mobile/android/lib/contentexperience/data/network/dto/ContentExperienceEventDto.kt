/*
 * JSON body for postEvent: one event's id, type, banner ids and timestamp, with the timestamp sent
 * as a string.
 */
package com.renmero.mobile.android.lib.contentexperience.data.network.dto

import com.google.gson.annotations.SerializedName

data class ContentExperienceEventDto(
    @SerializedName("eventId") val eventId: String,
    @SerializedName("eventType") val eventType: String,
    @SerializedName("bannerIds") val bannerIds: List<String>,
    @SerializedName("timestamp") val timestamp: String,
)
