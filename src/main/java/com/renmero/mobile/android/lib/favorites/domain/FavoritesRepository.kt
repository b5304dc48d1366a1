package com.renmero.mobile.android.lib.favorites.domain

import com.renmero.mobile.android.core.common.domain.PaginationState
import com.renmero.mobile.android.core.common.domain.model.browse.CategoryData

/** The customer's favourite products, a page at a time, as a product list with its sort options and filters. */
interface FavoritesRepository {
    /**
     * The page after [paginationState] of the favourites, sorted by [sortOptionId], narrowed by the filter values
     * [filters] (each "group=value") and, with [promotionsOnly], to the products on promotion.
     */
    suspend fun getFavorites(
        paginationState: PaginationState,
        sortOptionId: String?,
        filters: List<String>,
        promotionsOnly: Boolean,
    ): CategoryData
}
