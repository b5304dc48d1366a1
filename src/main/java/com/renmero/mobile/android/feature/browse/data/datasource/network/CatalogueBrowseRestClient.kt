package com.renmero.mobile.android.feature.browse.data.datasource.network

import com.renmero.mobile.android.core.common.ui.ScreenSizeProvider
import com.renmero.mobile.android.generated.dto.CatalogPageDtoV3
import retrofit2.http.GET
import retrofit2.http.Query

interface CatalogueBrowseRestClient {

    /**
     * One page of the catalogue: the sub-categories of [categoryId], or the top level when it is null.
     */
    @GET("v3/catalog")
    suspend fun getCatalog(
        @Query("categoryId") categoryId: String?,
        @Query("page") page: Int? = null,
        @Query("filter") filter: String? = null,
        @Query("orderBy") orderBy: String? = null,
        @Query("pageSize") pageSize: ScreenSizeProvider.Size? = null,
        @Query("storeId") storeId: Int? = null,
    ): CatalogPageDtoV3
}
