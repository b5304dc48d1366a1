package com.renmero.mobile.android.generated.dto

import com.google.gson.annotations.SerializedName

/**
 * A way to sort a product list, as the catalogue offers it.
 */
data class SortOptionDto(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("isSelected") val isSelected: Boolean,
)
