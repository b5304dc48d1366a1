package com.renmero.mobile.android.generated.dto

import com.google.gson.annotations.SerializedName

/**
 * One step of a catalogue page's breadcrumb trail.
 */
data class BreadcrumbDto(
    @SerializedName("tagId") val tagId: String,
    @SerializedName("isRoot") val isRoot: Boolean,
    @SerializedName("isSelected") val isSelected: Boolean,
)
