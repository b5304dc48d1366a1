/*
 * Turns the server's product details, neighbour lists and financing responses into domain models.
 * ProductDetailsRestClient fetches each response, ProductDtoMapper converts the product DTOs, and
 * everything else is mapped inline here. Every method is a suspend call that lets network and
 * mapping exceptions pass through to the caller. The methods share no mutable state, so they can
 * run in any order or in parallel.
 */
package com.renmero.mobile.android.feature.productdetails.data

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.instalments.FinancingOption
import com.renmero.mobile.android.core.common.domain.model.instalments.FinancingPlans
import com.renmero.mobile.android.core.common.domain.model.product.ProductDetails
import com.renmero.mobile.android.core.common.domain.model.product.ProductDetailsSection
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.lib.product.data.network.ProductsDto
import com.renmero.mobile.android.lib.productdetail.data.mapper.ProductDtoMapper
import javax.inject.Inject

/** Reads a product's details page, the products shown beside it and its financing plans from the server. */
class ProductDetailsRepository @Inject constructor(
    private val restClient: ProductDetailsRestClient,
    private val productDtoMapper: ProductDtoMapper,
) {
    /**
     * Builds the whole page from one details call. The promotions come from the already mapped
     * product, not from a separate part of the response.
     */
    suspend fun getProductDetails(reference: RetailerProductReference): ProductDetails {
        val dto = restClient.getProductDetails(reference.id)
        val product = productDtoMapper.toProductItem(dto.product)
        // Each promotion keeps its 0-based position in the product's list as its index. A product
        // with no promotions gives an empty list.
        return ProductDetails(
            product = product,
            promotions = product.promotions.mapIndexed { index, promotion ->
                ProductDetails.Promotion(
                    reference = promotion.promotionId,
                    retailerPromotionReference = promotion.retailerPromotionId,
                    type = promotion.type,
                    presentationMode = promotion.presentationMode,
                    title = promotion.description,
                    description = promotion.description,
                    index = index,
                )
            },
            detailedDescription = dto.detailedDescription?.let { ProductDetails.DetailedDescription(it.title, it.body) },
            sections = dto.sections.orEmpty().map { section ->
                val rows = section.rows
                // A section with rows becomes a table even when the row list is empty, and its
                // body is then ignored. Only a section whose rows are null is read as text.
                if (rows == null) {
                    // A text section without a body shows an empty string rather than failing.
                    ProductDetailsSection.Detail(section.title, section.body.orEmpty())
                } else {
                    // One leading "*" is stripped and turned into the bold flag: "*Weight" gives
                    // Cell("Weight", true), "Weight" gives Cell("Weight", false), and "**x" gives
                    // Cell("*x", true).
                    ProductDetailsSection.Table(
                        section.title,
                        rows.map { cells ->
                            ProductDetailsSection.Table.Row(
                                cells.map { ProductDetailsSection.Table.Row.Cell(it.removePrefix("*"), it.startsWith("*")) },
                            )
                        },
                    )
                }
            },
            shareUrl = dto.shareUrl.orEmpty(),
        )
    }

    /**
     * The three neighbour lists share the toProducts mapping, so a null product list gives an
     * empty result for each of them.
     */
    suspend fun getSimilarProducts(reference: RetailerProductReference): List<ProductItem> =
        restClient.getSimilarProducts(reference.id).toProducts()

    suspend fun getRelatedProducts(reference: RetailerProductReference): List<ProductItem> =
        restClient.getRelatedProducts(reference.id).toProducts()

    suspend fun getFeaturedProducts(reference: RetailerProductReference): List<ProductItem> =
        restClient.getFeaturedProducts(reference.id).toProducts()

    /**
     * Plan ids go out as one comma-separated query value, e.g. ["p1", "p2"] becomes "p1,p2", and
     * an empty list sends an empty string. The amount is passed on as given.
     */
    suspend fun getFinancingPlans(planIds: List<String>, amount: String): FinancingPlans {
        val dto = restClient.getFinancingPlans(planIds.joinToString(","), amount)
        // A missing fixed or calculated list becomes an empty list, and a fixed plan with no
        // description gets an empty one.
        return FinancingPlans(
            fixedFinancingPlans = dto.fixed.orEmpty().map {
                FinancingOption.FixedFinancingOption(label = it.label, description = it.description.orEmpty())
            },
            calculatedFinancingPlans = dto.calculated.orEmpty().map {
                // Calculated plans take only the money values in the response. The pooling and
                // product fee fields are set to null here.
                FinancingOption.CalculatedFinancingOption(
                    label = it.label,
                    title = it.title,
                    monthlyInstalment = it.monthlyInstalment,
                    totalAmount = it.totalAmount,
                    poolingFeeLabel = null,
                    poolingFee = null,
                    productFeeLabel = null,
                    productFee = null,
                    commissionFee = it.commissionFee,
                    interestRate = it.interestRate,
                )
            },
        )
    }

    /**
     * Maps every product with the response's productContext, so all items of one list get the same
     * context value.
     */
    private fun ProductsDto.toProducts(): List<ProductItem> =
        products.orEmpty().map { productDtoMapper.map(it, productContext) }
}
