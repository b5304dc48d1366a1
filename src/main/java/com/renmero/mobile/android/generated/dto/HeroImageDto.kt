package com.renmero.mobile.android.generated.dto

import com.google.gson.annotations.SerializedName

/**
 * The banner of a catalogue event, with one media entry per screen size.
 */
data class HeroImageDto(
    @SerializedName("productTag") val productTag: String?,
    @SerializedName("productId") val productId: String?,
    @SerializedName("productTitle") val productTitle: String?,
    @SerializedName("media") val media: List<MediaDto>,
    @SerializedName("actionUrl") val actionUrl: String?,
    @SerializedName("actionType") val actionType: String?,
)
