package com.renmero.mobile.android.generated.dto

import com.google.gson.annotations.SerializedName

/**
 * A catalogue category; [itemsCount] counts its sub-categories.
 */
data class CatalogTagDto(
    @SerializedName("tagId") val tagId: String,
    @SerializedName("name") val name: String,
    @SerializedName("itemsCount") val itemsCount: Int,
    @SerializedName("position") val position: Int,
    @SerializedName("imagePath") val imagePath: String?,
    @SerializedName("url") val url: String?,
)
