/*
 * Network payload for a time slot: start and end each arrive as a plain and a localized Joda
 * DateTime, read by Gson under matching JSON names.
 */
package com.renmero.mobile.android.lib.quickadd.data.datasource.network.dto

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

internal data class SlotDto(
    @SerializedName("startTime")
    val startTime: DateTime,
    @SerializedName("localizedStartTime")
    val localizedStartTime: DateTime,
    @SerializedName("endTime")
    val endTime: DateTime,
    @SerializedName("localizedEndTime")
    val localizedEndTime: DateTime
)
