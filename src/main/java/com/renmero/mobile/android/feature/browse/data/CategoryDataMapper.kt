/*
 * Converts one catalogue page response into CategoryData and hands each part to its own mapper:
 * the products with the page's product context, the breadcrumbs, the sort options, the filter
 * groups and the event. The optional shop-in-shop page has its componentised content flattened
 * into one list of sections. A missing name, product list or filter list becomes empty, while
 * breadcrumbs and shop-in-shop stay null when absent. Paging state comes from the response's
 * pagination block.
 */
package com.renmero.mobile.android.feature.browse.data

import com.renmero.mobile.android.core.common.domain.PaginationState
import com.renmero.mobile.android.core.common.domain.model.browse.CategoryData
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ShopInShopPage
import com.renmero.mobile.android.feature.home.data.mapper.ComponentisedAreaDtoMapper
import com.renmero.mobile.android.generated.dto.CatalogPageDtoV3
import com.renmero.mobile.android.lib.browse.data.datasource.network.mapper.CatalogEventMapper
import com.renmero.mobile.android.lib.browse.data.datasource.network.mapper.CategoryMapper
import com.renmero.mobile.android.lib.browse.data.datasource.network.mapper.FilterGroupMapper
import com.renmero.mobile.android.lib.browse.data.datasource.network.mapper.SortOptionMapper
import com.renmero.mobile.android.lib.productdetail.data.mapper.ProductDtoMapper
import javax.inject.Inject

/**
 * Turns one page of a category's products into the list's data: the page's products, the sort options and
 * filters on offer, the breadcrumbs, the category's shop-in-shop page and where paging stands after this page.
 */
class CategoryDataMapper @Inject constructor(
    private val productDtoMapper: ProductDtoMapper,
    private val filterGroupMapper: FilterGroupMapper,
    private val catalogEventMapper: CatalogEventMapper,
    private val componentMapper: ComponentisedAreaDtoMapper,
) {
    private val categoryMapper = CategoryMapper()
    private val sortOptionMapper = SortOptionMapper()

    fun map(dto: CatalogPageDtoV3): CategoryData {
        // Every product on the page is mapped with the same page-wide productContext. A null
        // product list gives an empty page.
        val products = dto.products.orEmpty().map { productDtoMapper.map(it, dto.productContext) }
        val pagination = dto.pagination
        // Without a pagination block, the page counts as the only one: the total is the number of
        // products on it, the page index is 0 and there is no next page. With a block, hasNextPage
        // checks whether page + 1 < totalPages. For page 2 with totalPages 3, 3 < 3 is false, so
        // there is no next page. The shop-in-shop title falls back to its name, and gridLayout
        // counts only when it is explicitly true.
        return CategoryData(
            name = dto.name.orEmpty(),
            event = catalogEventMapper.toCatalogEvent(dto),
            breadcrumbs = dto.breadcrumbs?.let { categoryMapper.toCategories(it) },
            products = products,
            sortOptions = sortOptionMapper.toSortOptions(dto.sortOptions),
            filterGroups = filterGroupMapper.toFilterGroups(dto.filters.orEmpty()),
            shopInShop = dto.shopInShop?.let { page ->
                ShopInShopPage(
                    id = page.id.orEmpty(),
                    name = page.name.orEmpty(),
                    title = page.title ?: page.name,
                    isGridLayout = page.gridLayout == true,
                    sections = page.content?.let(componentMapper::map).orEmpty().flatMap { it.sections },
                    products = page.products.orEmpty().map(productDtoMapper::toProductItem),
                )
            },
            totalProducts = pagination?.totalItems ?: products.size,
            paginationState = PaginationState(
                pageIndex = pagination?.page ?: 0,
                totalItems = pagination?.totalItems ?: products.size,
                hasNextPage = pagination != null && pagination.page + 1 < pagination.totalPages,
            ),
        )
    }
}
