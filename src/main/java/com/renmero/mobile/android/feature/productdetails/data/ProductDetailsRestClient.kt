/*
 * Declares the Retrofit calls behind the product details page and the Gson shapes of their
 * responses. Each product call puts the retailer product id in the path. The financing call takes
 * the plan ids and the amount as query strings. The nullable DTO fields are the ones
 * ProductDetailsRepository replaces with empty values when the server leaves them out.
 */
package com.renmero.mobile.android.feature.productdetails.data

import com.google.gson.annotations.SerializedName
import com.renmero.mobile.android.core.common.data.datasource.network.dto.ProductDto
import com.renmero.mobile.android.lib.product.data.network.ProductsDto
import org.joda.money.Money
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The product details page's calls: one product with its page content, the products shown beside it, its plans. */
interface ProductDetailsRestClient {

    /**
     * Returns the product together with its page content. As a Retrofit suspend call that returns
     * the body type, it throws when the response is not successful.
     */
    @GET("v1/products/{retailerProductId}/details")
    suspend fun getProductDetails(@Path("retailerProductId") retailerProductId: String): ProductDetailsDto

    /**
     * The similar, related and featured calls share the ProductsDto response shape, so one mapping
     * serves all three.
     */
    @GET("v1/products/{retailerProductId}/similar")
    suspend fun getSimilarProducts(@Path("retailerProductId") retailerProductId: String): ProductsDto

    @GET("v1/products/{retailerProductId}/related")
    suspend fun getRelatedProducts(@Path("retailerProductId") retailerProductId: String): ProductsDto

    @GET("v1/products/{retailerProductId}/featured")
    suspend fun getFeaturedProducts(@Path("retailerProductId") retailerProductId: String): ProductsDto

    /**
     * Both query values are plain strings, so the repository joins the plan ids with commas before
     * calling.
     */
    @GET("v1/financing-plans")
    suspend fun getFinancingPlans(
        @Query("retailerFinancingPlanIds") retailerFinancingPlanIds: String,
        @Query("amount") amount: String,
    ): FinancingPlansDto
}

/**
 * Sections and shareUrl may be absent. The repository maps null sections to no sections and a null
 * shareUrl to an empty string.
 */
data class ProductDetailsDto(
    @SerializedName("product") val product: ProductDto,
    @SerializedName("detailedDescription") val detailedDescription: TextDto?,
    @SerializedName("sections") val sections: List<SectionDto>?,
    @SerializedName("shareUrl") val shareUrl: String?,
) {
    /**
     * The title and body of the longer description; the page gets one only when the server sends
     * it.
     */
    data class TextDto(@SerializedName("title") val title: String, @SerializedName("body") val body: String)

    /** A text section has a body; a table section has rows of cells, "*" marking the bold ones. */
    data class SectionDto(
        @SerializedName("title") val title: String,
        @SerializedName("body") val body: String?,
        @SerializedName("rows") val rows: List<List<String>>?,
    )
}

data class FinancingPlansDto(
    @SerializedName("fixed") val fixed: List<FixedDto>?,
    @SerializedName("calculated") val calculated: List<CalculatedDto>?,
) {
    /**
     * A fixed plan carries only text, and the repository turns a missing description into an empty
     * string.
     */
    data class FixedDto(@SerializedName("label") val label: String, @SerializedName("description") val description: String?)

    /**
     * Holds the instalment, total and commission as Money values and the interest rate as a
     * BigDecimal. The repository passes them to the domain model unchanged.
     */
    data class CalculatedDto(
        @SerializedName("label") val label: String,
        @SerializedName("title") val title: String,
        @SerializedName("monthlyInstalment") val monthlyInstalment: Money,
        @SerializedName("totalAmount") val totalAmount: Money,
        @SerializedName("commissionFee") val commissionFee: Money,
        @SerializedName("interestRate") val interestRate: java.math.BigDecimal,
    )
}
