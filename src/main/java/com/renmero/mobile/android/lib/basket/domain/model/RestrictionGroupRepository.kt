package com.renmero.mobile.android.lib.basket.domain.model

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.core.basket.domain.model.Basket

/**
 * Keeps, for each quantity restriction group, how much of the group is taken (units times the group's unit value)
 * and the group's limit, so that adding more can be refused once the limit is reached.
 */
@OpenForTesting
open class RestrictionGroupRepository {

    private val quantities = mutableMapOf<String, Double>()
    private val limits = mutableMapOf<String, Double>()

    /** Replaces the groups with those of [products], counting each product's basket quantity. */
    @Synchronized
    open fun setProducts(products: List<ProductItem>) {
        quantities.clear()
        products.forEach { product ->
            product.quantityRestrictionGroup?.also { group ->
                limits[group.id] = group.groupLimit.toDouble()
                quantities[group.id] = (quantities[group.id] ?: 0.0) + group.unitValue * product.basketInfo.itemQuantity
            }
        }
    }

    /** Replaces the groups with those of the basket [items]. */
    @Synchronized
    open fun setBasketItems(items: List<Basket.Item>) {
        quantities.clear()
        items.forEach { item ->
            item.quantityRestrictionGroup?.also { group ->
                limits[group.id] = group.groupLimit.toDouble()
                quantities[group.id] = (quantities[group.id] ?: 0.0) + group.unitValue * item.quantity
            }
        }
    }

    @Synchronized
    open fun getQuantity(restrictionGroupId: String?): Double =
        restrictionGroupId?.let { quantities[it] } ?: 0.0

    @Synchronized
    open fun updateQuantity(restrictionGroupId: String, delta: Double) {
        quantities[restrictionGroupId] = (quantities[restrictionGroupId] ?: 0.0) + delta
    }

    /** True when adding [delta] to the group would take it over its limit; a group with no known limit is never full. */
    @Synchronized
    open fun isLimitReached(restrictionGroupId: String?, delta: Double): Boolean {
        val limit = restrictionGroupId?.let { limits[it] } ?: return false
        return getQuantity(restrictionGroupId) + delta > limit
    }

    @Synchronized
    open fun clear() {
        quantities.clear()
        limits.clear()
    }
}
