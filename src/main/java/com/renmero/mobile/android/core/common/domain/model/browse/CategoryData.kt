package com.renmero.mobile.android.core.common.domain.model.browse

import com.renmero.mobile.android.core.common.domain.PaginationState
import com.renmero.mobile.android.core.common.domain.SortOption
import com.renmero.mobile.android.core.common.domain.model.FilterGroup
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ShopInShopPage

/**
 * One category's product list as loaded so far: its [name], the catalogue [event] or shop-in-shop page shown above
 * it, the [breadcrumbs] from the top level down to it, the [products] of the pages loaded, the sort options and
 * filter groups it offers (with the chosen ones selected), the number of products in all and the paging state.
 */
data class CategoryData(
    val name: String,
    val event: CatalogEvent? = null,
    val shopInShop: ShopInShopPage? = null,
    val breadcrumbs: List<Category>? = null,
    val products: List<ProductItem> = emptyList(),
    val sortOptions: List<SortOption> = emptyList(),
    val filterGroups: List<FilterGroup> = emptyList(),
    val totalProducts: Int = 0,
    val paginationState: PaginationState = PaginationState(),
)
