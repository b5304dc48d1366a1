package com.renmero.mobile.android.feature.productdetails.domain.usecase

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.instalments.FinancingPlans
import com.renmero.mobile.android.core.common.domain.model.product.ProductDetails
import com.renmero.mobile.android.core.common.reference.FinancingPlanReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.feature.productdetails.data.ProductDetailsRepository
import kotlinx.coroutines.CancellationException
import timber.log.Timber
import javax.inject.Inject

/** The product's details page; fails when the server has no such product. */
class GetProductDetailsUseCase @Inject constructor(private val repository: ProductDetailsRepository) {
    suspend operator fun invoke(reference: RetailerProductReference): ProductDetails = repository.getProductDetails(reference)
}

/** Products like this one; none when they can't be had, since the page shows them only as extras. */
class GetSimilarProductsUseCase @Inject constructor(private val repository: ProductDetailsRepository) {
    suspend operator fun invoke(reference: RetailerProductReference): List<ProductItem> =
        orNone { repository.getSimilarProducts(reference) }
}

/** Products bought with this one; none when they can't be had. */
class GetRelatedProductsUseCase @Inject constructor(private val repository: ProductDetailsRepository) {
    suspend operator fun invoke(reference: RetailerProductReference): List<ProductItem> =
        orNone { repository.getRelatedProducts(reference) }
}

/** The featured (sponsored) products the page shows with the related ones; none when they can't be had. */
class GetBopFeaturedProductsUseCase @Inject constructor(private val repository: ProductDetailsRepository) {
    suspend operator fun invoke(reference: RetailerProductReference): List<ProductItem> =
        orNone { repository.getFeaturedProducts(reference) }
}

/** Featured products first, marked featured, then the related ones not already among them. */
class CombineRelatedWithFeaturedProductsUseCase @Inject constructor() {
    operator fun invoke(related: List<ProductItem>, featured: List<ProductItem>): List<ProductItem> {
        val featuredIds = featured.map { it.retailerProductReference }.toSet()
        return featured.map { it.copy(isFeatured = true) } + related.filterNot { it.retailerProductReference in featuredIds }
    }
}

/** The instalment plans that the product's financing plans give for its price. */
class GetFinancingPlansForBopUseCase @Inject constructor(private val repository: ProductDetailsRepository) {
    data class Params(val financingPlanIds: List<FinancingPlanReference>, val amount: String)

    suspend operator fun invoke(params: Params): Result<FinancingPlans, Throwable> = try {
        Result.Success(repository.getFinancingPlans(params.financingPlanIds.map { it.id }, params.amount))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.Failure(e)
    }
}

private suspend fun orNone(load: suspend () -> List<ProductItem>): List<ProductItem> = try {
    load()
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    Timber.d(e)
    emptyList()
}
