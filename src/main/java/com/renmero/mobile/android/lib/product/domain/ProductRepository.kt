package com.renmero.mobile.android.lib.product.domain

import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import io.reactivex.Single

/**
 * Loads products from the catalogue.
 */
interface ProductRepository {

    /** The products with the given [references], as far as the catalogue knows them. */
    fun getProducts(references: List<RetailerProductReference>): Single<List<ProductItem>>
}
