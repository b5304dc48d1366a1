package com.renmero.mobile.android.lib.product.ui.model

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.favorites.FavoriteUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.regulars.RegularUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ListUpdateEvent

/**
 * The products with the one the event names marked as favourite or not; the others as they were.
 */
fun applyFavoriteUpdate(products: List<ProductItem>?, event: FavoriteUpdateEvent): List<ProductItem>? =
    products?.map { product ->
        if (product.retailerProductReference == event.retailerProductReference) product.copy(isFavorite = event.isFavorite) else product
    }

/**
 * The products with the one the event names marked as in a shopping list or not.
 */
fun applyListUpdate(products: List<ProductItem>?, event: ListUpdateEvent): List<ProductItem>? =
    products?.map { product ->
        if (product.retailerProductReference == event.retailerProductReference) product.copy(isInList = event.isInList) else product
    }

/**
 * The products with the one the event names given its new regular (null: no longer a regular).
 */
fun applyRegularUpdate(products: List<ProductItem>?, event: RegularUpdateEvent): List<ProductItem>? =
    products?.map { product ->
        if (product.retailerProductReference == event.retailerProductReference) product.copy(regular = event.regular) else product
    }
