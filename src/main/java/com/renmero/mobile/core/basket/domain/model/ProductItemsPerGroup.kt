package com.renmero.mobile.core.basket.domain.model

/**
 * The products of one item group of a checkout group, such as a meal kit; [group] is null for
 * products outside any group.
 */
data class ProductItemsPerGroup<T>(
    val group: String?,
    val products: List<T>,
) {
    val items: List<T> get() = products
}
