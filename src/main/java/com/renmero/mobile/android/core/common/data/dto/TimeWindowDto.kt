package com.renmero.mobile.android.core.common.data.dto

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/** A slot's start and end, as the slot endpoints send them. */
data class TimeWindowDto(
    @SerializedName("startTime") val startTime: DateTime,
    @SerializedName("endTime") val endTime: DateTime,
)
