package com.renmero.mobile.android.core.common.data.datasource.network.dto

import com.google.gson.annotations.SerializedName
import com.renmero.mobile.android.generated.dto.GuaranteedProductLifeDto
import org.joda.money.Money

/**
 * A product as the catalogue, basket and product endpoints answer it.
 */
data class ProductDto(
    @SerializedName("productId") val productId: String,
    @SerializedName("retailerProductId") val retailerProductId: String,
    @SerializedName("name") val name: String,
    @SerializedName("brand") val brand: String?,
    @SerializedName("packSizeDescription") val packSizeDescription: String?,
    @SerializedName("price") val price: Money,
    @SerializedName("promoPrice") val promoPrice: Money?,
    @SerializedName("unitPrice") val unitPrice: String?,
    @SerializedName("promoUnitPrice") val promoUnitPrice: String?,
    @SerializedName("promotions") val promotions: List<PromotionDto>?,
    @SerializedName("available") val available: Boolean?,
    @SerializedName("inCurrentCatalog") val inCurrentCatalog: Boolean?,
    @SerializedName("featured") val featured: Boolean?,
    @SerializedName("imageIds") val imageIds: List<String>?,
    @SerializedName("categoryPath") val categoryPath: List<String>?,
    @SerializedName("catchWeight") val catchWeight: Boolean?,
    @SerializedName("ageRestriction") val ageRestriction: Int?,
    @SerializedName("countryOfOrigin") val countryOfOrigin: String?,
    @SerializedName("numberOfAlternatives") val numberOfAlternatives: Int?,
    @SerializedName("maxAvailableQuantity") val maxAvailableQuantity: Int?,
    @SerializedName("depositPrice") val depositPrice: Money?,
    @SerializedName("favorite") val favorite: Boolean?,
    @SerializedName("inList") val inList: Boolean?,
    @SerializedName("verifiedPurchase") val verifiedPurchase: Boolean?,
    @SerializedName("ratingSummary") val ratingSummary: RatingSummaryDto? = null,
    @SerializedName("retailerFinancingPlanIds") val retailerFinancingPlanIds: List<String>? = null,
    @SerializedName("guaranteedProductLife") val guaranteedProductLife: GuaranteedProductLifeDto? = null,
    @SerializedName("productIcons") val productIcons: List<String>? = null,
    @SerializedName("iconAttributes") val iconAttributes: List<IconAttributeDto>? = null,
) {
    /**
     * A promotion on the product; the first one is its lead promotion.
     */
    data class PromotionDto(
        @SerializedName("promotionId") val promotionId: String,
        @SerializedName("retailerPromotionId") val retailerPromotionId: String?,
        @SerializedName("description") val description: String,
        @SerializedName("type") val type: String?,
        @SerializedName("presentationMode") val presentationMode: String?,
    )

    /** A lifestyle or dietary mark of the product (vegan, organic, …): its icon's id and what it says. */
    data class IconAttributeDto(
        @SerializedName("id") val id: String,
        @SerializedName("description") val description: String,
    )
}

/** A product's rating: the average of its reviews' stars and how many reviews gave one. */
data class RatingSummaryDto(
    @SerializedName("averageRating") val averageRating: Float,
    @SerializedName("ratingCount") val ratingCount: Int,
)
