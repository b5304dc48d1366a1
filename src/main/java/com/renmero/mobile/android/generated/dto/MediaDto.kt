package com.renmero.mobile.android.generated.dto

import com.google.gson.annotations.SerializedName

/**
 * An image of a catalogue event banner for one screen size; [format] is its address pattern.
 */
data class MediaDto(
    @SerializedName("format") val format: String,
    @SerializedName("size") val size: Size,
) {
    enum class Size(val value: String) {
        @SerializedName("TINY") TINY("TINY"),
        @SerializedName("SMALL") SMALL("SMALL"),
        @SerializedName("MEDIUM") MEDIUM("MEDIUM"),
        @SerializedName("LARGE") LARGE("LARGE"),
    }
}
