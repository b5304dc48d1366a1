/*
 * Fetches a page of favourites, the next one after the pagination state, and maps it to
 * CategoryData. The sort id goes through unchanged, while the filters and the promotions-only
 * choice travel as one URL-encoded filter value, or none when that value is empty.
 */
package com.renmero.mobile.android.feature.favorites.data

import com.renmero.mobile.android.core.common.domain.PaginationState
import com.renmero.mobile.android.core.common.domain.model.browse.CategoryData
import com.renmero.mobile.android.feature.browse.data.CategoryDataMapper
import com.renmero.mobile.android.lib.favorites.data.network.FavoritesRestClient
import com.renmero.mobile.android.lib.favorites.domain.FavoritesRepository
import java.net.URLEncoder
import javax.inject.Inject

/** The favourites from GET v1/favorites: a catalogue page, its filter given as the catalogue's ("group=value&…"). */
class FavoritesRepositoryImpl @Inject constructor(
    private val restClient: FavoritesRestClient,
    private val categoryDataMapper: CategoryDataMapper,
) : FavoritesRepository {

    override suspend fun getFavorites(
        paginationState: PaginationState,
        sortOptionId: String?,
        filters: List<String>,
        promotionsOnly: Boolean,
    ): CategoryData {
        // Filters [diet=vegan, brand=x] with promotionsOnly give
        // diet=vegan&brand=x&promotions=true, and URL encoding then turns each = and & into %3D
        // and %26.
        val filter = (filters + listOfNotNull("promotions=true".takeIf { promotionsOnly })).joinToString("&")
        return categoryDataMapper.map(
            restClient.getFavorites(
                page = paginationState.nextPageIndex,
                filter = filter.takeIf { it.isNotEmpty() }?.let { URLEncoder.encode(it, "UTF-8") },
                orderBy = sortOptionId,
            ),
        )
    }
}
