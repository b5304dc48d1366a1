package com.renmero.mobile.android.generated.dto

import com.google.gson.annotations.SerializedName
import com.renmero.mobile.android.core.common.data.datasource.network.dto.ProductContextDto
import com.renmero.mobile.android.core.common.data.datasource.network.dto.ProductDto
import com.renmero.mobile.android.feature.shopinshop.data.ShopInShopDto

/**
 * A catalogue page: the category it shows, its sub-categories and, during a catalogue event, the
 * event; a brand's category also carries its shop-in-shop page.
 */
data class CatalogPageDtoV3(
    @SerializedName("categoryId") val categoryId: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("categories") val categories: List<CatalogTagDto>,
    @SerializedName("event") val event: CatalogEventDto?,
    @SerializedName("name") val name: String? = null,
    @SerializedName("breadcrumbs") val breadcrumbs: List<CatalogTagDto>? = null,
    @SerializedName("products") val products: List<ProductDto>? = null,
    @SerializedName("productContext") val productContext: ProductContextDto? = null,
    @SerializedName("pagination") val pagination: CatalogPaginationDto? = null,
    @SerializedName("sortOptions") val sortOptions: List<SortOptionDto>? = null,
    @SerializedName("filters") val filters: List<ProductFilterDto>? = null,
    @SerializedName("shopInShop") val shopInShop: ShopInShopDto? = null,
)

/**
 * The page of products a catalogue page holds: [page] counts from 0, [totalItems] is the number of products in all.
 */
data class CatalogPaginationDto(
    @SerializedName("page") val page: Int,
    @SerializedName("pageSize") val pageSize: Int,
    @SerializedName("totalItems") val totalItems: Int,
    @SerializedName("totalPages") val totalPages: Int,
)

data class CatalogEventDto(
    @SerializedName("id") val id: String,
    @SerializedName("eventTag") val eventTag: String,
    @SerializedName("content") val content: CatalogEventContentDto,
)

data class CatalogEventContentDto(
    @SerializedName("heroImage") val heroImage: HeroImageDto?,
    @SerializedName("subCategories") val subCategories: List<SubCategoryDto>?,
)
