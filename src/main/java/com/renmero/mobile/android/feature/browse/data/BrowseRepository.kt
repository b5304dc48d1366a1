package com.renmero.mobile.android.feature.browse.data

import com.renmero.mobile.android.core.common.domain.model.browse.CategoryCategories

interface BrowseRepository {

    /**
     * The sub-categories of [categoryId] (the top level when null) in the store [storeId], or the default store.
     */
    suspend fun getCategories(categoryId: String?, storeId: Int?): CategoryCategories
}
