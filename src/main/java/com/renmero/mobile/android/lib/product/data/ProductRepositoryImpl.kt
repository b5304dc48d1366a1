/*
 * Fetches all products in one request with their ids joined by commas. Each DTO is mapped with the
 * response's shared product context, and the results are then put back into the order of the
 * requested ids.
 */
package com.renmero.mobile.android.lib.product.data

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.lib.product.data.network.ProductsRestClient
import com.renmero.mobile.android.lib.product.domain.ProductRepository
import com.renmero.mobile.android.lib.productdetail.data.mapper.ProductDtoMapper
import io.reactivex.Single
import javax.inject.Inject

/**
 * Loads products from the server by their retailer ids, in the order asked for; ids the catalogue does not know
 * are left out.
 */
class ProductRepositoryImpl @Inject constructor(
    private val restClient: ProductsRestClient,
    private val productDtoMapper: ProductDtoMapper,
) : ProductRepository {

    override fun getProducts(references: List<RetailerProductReference>): Single<List<ProductItem>> {
        // An empty list returns at once without any request.
        if (references.isEmpty()) return Single.just(emptyList())
        // Duplicate references collapse, so [a, b, a] requests "a,b" and yields at most two
        // products.
        val ids = references.map { it.id }.distinct()
        return restClient.getProducts(ids.joinToString(separator = ","))
            .map { dto ->
                val products = dto.products.orEmpty()
                    .map { productDtoMapper.map(it, dto.productContext) }
                    .associateBy { it.retailerProductId.id }
                // Walking ids rather than the response keeps the request order and drops ids the
                // response lacks; if the response repeats an id, the last mapped product wins.
                ids.mapNotNull { products[it] }
            }
    }
}
