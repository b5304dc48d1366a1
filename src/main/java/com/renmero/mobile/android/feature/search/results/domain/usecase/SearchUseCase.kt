/*
 * Fetches one page of search results and reshapes it for the results screen. The invoke operator
 * sends the REST client the term, the page after the current pagination state, the sort option,
 * the selected filters as a query string and the category path. CategoryDataMapper then turns the
 * response into a page whose products, counts, sort options, filter groups and pagination fill the
 * SearchResult.
 */
package com.renmero.mobile.android.feature.search.results.domain.usecase

import com.renmero.mobile.android.core.common.domain.PaginationState
import com.renmero.mobile.android.core.common.domain.model.FilterCategory
import com.renmero.mobile.android.core.common.domain.model.FilterGroup
import com.renmero.mobile.android.feature.browse.data.CategoryDataMapper
import com.renmero.mobile.android.feature.search.data.SearchRestClient
import com.renmero.mobile.android.feature.search.results.domain.model.SearchResult
import com.renmero.mobile.android.lib.browse.data.datasource.network.mapper.FilterGroupMapper
import javax.inject.Inject

/**
 * The next page after [PaginationState] of the products found for a term (GET v1/search), sorted by the sort option
 * and narrowed by the selected filters and the category path given; the page's products form one cluster.
 */
class SearchUseCase @Inject constructor(
    private val restClient: SearchRestClient,
    private val categoryDataMapper: CategoryDataMapper,
    private val filterGroupMapper: FilterGroupMapper,
) {
    suspend operator fun invoke(
        term: String,
        sortOptionId: String?,
        filters: List<FilterGroup>?,
        paginationState: PaginationState,
        categoryPath: String?,
    ): SearchResult {
        // Filter groups with no selected filter are dropped before the query string is built, so
        // only groups the user narrowed by reach the request; null filters stay null.
        val dto = restClient.search(
            term = term,
            page = paginationState.nextPageIndex,
            orderBy = sortOptionId,
            filter = filterGroupMapper.toQueryString(filters?.filter { group -> group.filters.any { it.isSelected } }),
            category = categoryPath,
        )
        val page = categoryDataMapper.map(dto)
        // The response's name is kept beside the term only when it differs: term "milk" with name
        // "milk" gives null, and with name "whole milk" gives "whole milk".
        return SearchResult(
            searchTerms = SearchResult.SearchTerms(term, dto.name?.takeIf { it != term }),
            clusters = listOf(SearchResult.Cluster(title = page.name, products = page.products)),
            totalCount = page.totalProducts,
            sortOptions = page.sortOptions,
            filterGroups = page.filterGroups,
            categories = dto.categories.map { FilterCategory(it.name, it.tagId) },
            paginationState = page.paginationState,
        )
    }
}
