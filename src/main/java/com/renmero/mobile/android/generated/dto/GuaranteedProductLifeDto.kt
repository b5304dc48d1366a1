package com.renmero.mobile.android.generated.dto

import com.google.gson.annotations.SerializedName

/**
 * How long a product is guaranteed to keep: [value] times [unit] (DAY, WEEK, MONTH or YEAR).
 */
data class GuaranteedProductLifeDto(
    @SerializedName("value") val value: Int,
    @SerializedName("unit") val unit: String,
)
