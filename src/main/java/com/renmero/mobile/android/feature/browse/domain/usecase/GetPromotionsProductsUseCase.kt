/*
 * Loads one page of promoted products. It calls the catalogue endpoint with a fixed promotions
 * filter and maps the response through CategoryDataMapper. No orderBy or page size is sent.
 */
package com.renmero.mobile.android.feature.browse.domain.usecase

import com.renmero.mobile.android.core.common.domain.PaginationState
import com.renmero.mobile.android.core.common.domain.model.browse.CategoryData
import com.renmero.mobile.android.core.common.reference.CatalogueTagReference
import com.renmero.mobile.android.feature.browse.data.CategoryDataMapper
import com.renmero.mobile.android.feature.browse.data.datasource.network.CatalogueBrowseRestClient
import javax.inject.Inject

/**
 * The next page after [paginationState] of the products on promotion in [categoryTag] (in the whole catalogue for
 * [CatalogueTagReference.ROOT]).
 */
class GetPromotionsProductsUseCase @Inject constructor(
    private val restClient: CatalogueBrowseRestClient,
    private val categoryDataMapper: CategoryDataMapper,
) {
    /**
     * The root tag sends no categoryId, so the request covers the whole catalogue. The page
     * requested is paginationState.nextPageIndex, so the state passed in decides which page comes
     * back.
     */
    suspend operator fun invoke(categoryTag: CatalogueTagReference, paginationState: PaginationState): CategoryData =
        categoryDataMapper.map(
            restClient.getCatalog(
                categoryId = categoryTag.takeUnless { it == CatalogueTagReference.ROOT }?.id,
                page = paginationState.nextPageIndex,
                filter = PROMOTIONS_FILTER,
            ),
        )

    private companion object {
        // Sent unchanged as the filter query parameter. It is the only filter this use case sends,
        // so no user-selected filters are combined with it.
        const val PROMOTIONS_FILTER = "promotions=true"
    }
}
