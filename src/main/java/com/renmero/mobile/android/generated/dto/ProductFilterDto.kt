package com.renmero.mobile.android.generated.dto

import com.google.gson.annotations.SerializedName

/**
 * A kind of filter on a product list, such as brands, with the values it offers.
 */
data class ProductFilterDto(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("attributes") val attributes: List<ProductFilterAttributeDto>,
)
