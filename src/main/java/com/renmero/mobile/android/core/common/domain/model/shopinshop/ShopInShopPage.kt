package com.renmero.mobile.android.core.common.domain.model.shopinshop

import com.renmero.mobile.android.core.common.domain.model.ProductItem

/**
 * A shop-in-shop (brand store) page: its content sections above its products. A grid-layout page
 * shows its components as a grid of tiles.
 */
data class ShopInShopPage(
    val id: String,
    val name: String,
    val title: String?,
    val isGridLayout: Boolean,
    val sections: List<ComponentsSection>,
    val products: List<ProductItem>,
)
