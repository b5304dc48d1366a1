package com.renmero.mobile.android.feature.shopinshop.data

import com.renmero.mobile.android.core.common.data.datasource.network.dto.ProductDto
import com.renmero.mobile.android.generated.dto.ComponentisedAreaDto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** A shop-in-shop (brand store) page on the server, by the url key its links name. */
interface ShopInShopRestClient {

    @GET("v1/shop-in-shop/{urlKey}")
    suspend fun getShopInShop(
        @Path("urlKey") urlKey: String,
        @Query("componentized") componentized: Boolean,
    ): ShopInShopDto
}

/** [content] holds the page's sections (as the home page's componentised area does), [products] its products. */
data class ShopInShopDto(
    val id: String?,
    val name: String?,
    val title: String?,
    val gridLayout: Boolean?,
    val content: ComponentisedAreaDto?,
    val products: List<ProductDto>?,
)
