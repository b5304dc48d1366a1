package com.renmero.mobile.android.feature.browse.domain.usecase

import com.renmero.mobile.android.core.common.domain.PaginationState
import com.renmero.mobile.android.core.common.domain.model.FilterGroup
import com.renmero.mobile.android.core.common.domain.model.browse.CategoryData
import com.renmero.mobile.android.core.common.reference.CatalogueTagReference
import com.renmero.mobile.android.feature.browse.data.CategoryDataMapper
import com.renmero.mobile.android.feature.browse.data.datasource.network.CatalogueBrowseRestClient
import com.renmero.mobile.android.lib.browse.data.datasource.network.mapper.FilterGroupMapper
import javax.inject.Inject

/**
 * The next page of a category's products after [paginationState] (the first page for a fresh state), sorted by
 * [sortOptionId] and narrowed by the selected filters of [filters]; the top level's products for
 * [CatalogueTagReference.ROOT].
 */
class GetProductsForCategoryUseCase @Inject constructor(
    private val restClient: CatalogueBrowseRestClient,
    private val categoryDataMapper: CategoryDataMapper,
    private val filterGroupMapper: FilterGroupMapper,
) {
    suspend operator fun invoke(
        paginationState: PaginationState,
        catalogueTag: CatalogueTagReference,
        sortOptionId: String?,
        filters: List<FilterGroup>?,
    ): CategoryData = categoryDataMapper.map(
        restClient.getCatalog(
            categoryId = catalogueTag.takeUnless { it == CatalogueTagReference.ROOT }?.id,
            page = paginationState.nextPageIndex,
            filter = filterGroupMapper.toQueryString(filters?.filter { group -> group.filters.any { it.isSelected } }),
            orderBy = sortOptionId,
        ),
    )
}
