package com.renmero.mobile.android.generated.dto

import com.google.gson.annotations.SerializedName

/**
 * One value of a product filter and how many products of the list have it.
 */
data class ProductFilterAttributeDto(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("productsCount") val productsCount: Int,
)
