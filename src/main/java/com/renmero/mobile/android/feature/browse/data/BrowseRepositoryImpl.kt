/*
 * Fetches a catalogue page for a category and store through the REST client and maps it into the
 * category tree model, keeping nothing between calls.
 */
package com.renmero.mobile.android.feature.browse.data

import com.renmero.mobile.android.core.common.domain.model.browse.CategoryCategories
import com.renmero.mobile.android.feature.browse.data.datasource.network.CatalogueBrowseRestClient
import com.renmero.mobile.android.lib.browse.data.datasource.network.mapper.CategoryMapper
import javax.inject.Inject

class BrowseRepositoryImpl @Inject constructor(
    private val restClient: CatalogueBrowseRestClient,
) : BrowseRepository {

    private val categoryMapper = CategoryMapper()

    /**
     * Only categoryId and storeId are passed. The other query parameters stay null, and Retrofit
     * leaves null query parameters out of the request.
     */
    override suspend fun getCategories(categoryId: String?, storeId: Int?): CategoryCategories =
        categoryMapper.toCategoryCategories(restClient.getCatalog(categoryId = categoryId, storeId = storeId))
}
