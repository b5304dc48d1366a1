/*
 * Maps each product id to its reference and fetches all the products from the repository as one Rx
 * Single. Order and errors are whatever that Single emits.
 */
package com.renmero.mobile.android.feature.product.domain.usecase

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.lib.product.domain.ProductRepository
import com.renmero.mobile.android.lib.product.domain.usecase.GetProductsUseCase
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import io.reactivex.Single

class GetProductsUseCaseImpl(
    private val repository: ProductRepository,
) : GetProductsUseCase {

    override fun invoke(productIds: List<ProductId>): Single<List<ProductItem>> =
        repository.getProducts(productIds.map { it.reference })
}
