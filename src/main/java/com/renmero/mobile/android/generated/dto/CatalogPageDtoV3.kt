package com.renmero.mobile.android.generated.dto

import com.google.gson.annotations.SerializedName

/**
 * A catalogue page: the category it shows, its sub-categories and, during a catalogue event, the
 * event.
 */
data class CatalogPageDtoV3(
    @SerializedName("categoryId") val categoryId: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("categories") val categories: List<CatalogTagDto>,
    @SerializedName("event") val event: CatalogEventDto?,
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
