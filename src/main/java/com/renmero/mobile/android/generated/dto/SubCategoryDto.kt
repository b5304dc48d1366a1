package com.renmero.mobile.android.generated.dto

import com.google.gson.annotations.SerializedName

/**
 * A category taking part in a catalogue event.
 */
data class SubCategoryDto(
    @SerializedName("tagId") val tagId: String,
    @SerializedName("isEnabled") val isEnabled: Boolean,
    @SerializedName("maxSavings") val maxSavings: String?,
    @SerializedName("categoryName") val categoryName: String,
    @SerializedName("longDescription") val longDescription: String?,
    @SerializedName("shortDescription") val shortDescription: String?,
)
