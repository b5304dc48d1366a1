package com.renmero.mobile.android.lib.product.domain.usecase

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import io.reactivex.Single

/**
 * Loads the products of the given cards from the catalogue, in the cards' order; products the
 * catalogue does not know are left out.
 */
interface GetProductsUseCase {
    operator fun invoke(productIds: List<ProductId>): Single<List<ProductItem>>
}
