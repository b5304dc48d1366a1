/*
 * Declares the promotion endpoints as suspend Retrofit calls, together with the response DTOs they
 * decode into. Every DTO field is nullable, so PromotionRepository supplies defaults and drops
 * entries that lack required ids or products.
 */
package com.renmero.mobile.android.feature.promotion.data.network

import com.renmero.mobile.android.core.common.data.datasource.network.dto.ProductDto
import com.renmero.mobile.android.generated.dto.ProductFilterDto
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * A promotion's page on the server, and putting the promotion's products in the basket (the server answers
 * which it could not add).
 */
interface PromotionRestClient {

    /**
     * The id fills the path. Retrofit omits null sortOptionId and filter values from the URL.
     */
    @GET("v1/promotions/{promotionId}")
    suspend fun getPromotion(
        @Path("promotionId") promotionId: String,
        @Query("sortOptionId") sortOptionId: String?,
        @Query("filter") filter: String?,
    ): PromotionDto

    /**
     * A POST with no request body, where the promotion id and optional analytics id travel in the
     * URL. The answer lists what the server could not add.
     */
    @POST("v1/promotions/{promotionId}/basket")
    suspend fun addPromotionToBasket(
        @Path("promotionId") promotionId: String,
        @Query("analyticsSourceId") analyticsSourceId: String?,
    ): AddPromotionToBasketDto

    /**
     * Coupons for the current session, with no parameters.
     */
    @GET("v1/coupons")
    suspend fun getCoupons(): CouponsDto
}

/**
 * type, pageType and presentationMode are raw strings that the repository matches against its own
 * enum names and literals.
 */
data class PromotionDto(
    val promotionId: String?,
    val name: String?,
    val text: String?,
    val type: String?,
    val pageType: String?,
    val available: Boolean?,
    val presentationMode: String?,
    val itemGroups: List<ItemGroupDto>?,
    val sortOptions: List<SortOptionDto>?,
    val filters: List<ProductFilterDto>?,
)

data class ItemGroupDto(val displayName: String?, val requiredQuantity: Int?, val products: List<ProductDto>?)

data class SortOptionDto(val sortOptionId: String?, val message: String?, val selected: Boolean?)

/**
 * Only the items left out are listed, and a null list is treated as none.
 */
data class AddPromotionToBasketDto(val unavailableItems: List<UnavailableItemDto>?)

data class UnavailableItemDto(val product: ProductDto?, val quantity: Int?)

data class CouponsDto(val coupons: List<CouponDto>?)

/**
 * A coupon without promotionId is discarded by the repository, and its other text fields fall back
 * to empty strings.
 */
data class CouponDto(
    val promotionId: String?,
    val value: String?,
    val text: String?,
    val expirationDate: String?,
    val products: List<CouponProductDto>?,
)

data class CouponProductDto(val name: String?, val imageUrl: String?)
