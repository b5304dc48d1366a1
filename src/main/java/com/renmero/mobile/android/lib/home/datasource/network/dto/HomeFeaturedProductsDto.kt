/*
 * Gson shape of the home page's featured products: the product list and an optional product
 * context. Built in Kotlin without arguments, it holds an empty list and no context.
 */
package com.renmero.mobile.android.lib.home.datasource.network.dto

import com.google.gson.annotations.SerializedName
import com.renmero.mobile.android.core.common.data.datasource.network.dto.ProductContextDto
import com.renmero.mobile.android.core.common.data.datasource.network.dto.ProductDto

data class HomeFeaturedProductsDto(
    @SerializedName("products") val products: List<ProductDto> = emptyList(),
    @SerializedName("productContext") val productContext: ProductContextDto? = null,
)
