/*
 * The catalogue's product list response: products and context may each be absent, and every
 * product is mapped with the one shared context.
 */
package com.renmero.mobile.android.lib.product.data.network

import com.google.gson.annotations.SerializedName
import com.renmero.mobile.android.core.common.data.datasource.network.dto.ProductContextDto
import com.renmero.mobile.android.core.common.data.datasource.network.dto.ProductDto

data class ProductsDto(
    @SerializedName("products") val products: List<ProductDto>?,
    @SerializedName("productContext") val productContext: ProductContextDto?,
)
