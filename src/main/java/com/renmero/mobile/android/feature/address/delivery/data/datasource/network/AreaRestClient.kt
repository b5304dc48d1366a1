/*
 * Declares Retrofit calls for areas: a text search that returns lookup entries, and a fetch of one
 * area by id, each wrapped in an RxJava Single.
 */
package com.renmero.mobile.android.feature.address.delivery.data.datasource.network

import com.renmero.mobile.android.feature.address.search.data.datasource.network.dto.AreaLookupDto
import com.renmero.mobile.android.lib.address.data.dto.AreaDto
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The areas (towns, districts) that the click-and-collect search finds. */
interface AreaRestClient {

    /**
     * The term is sent as the searchTerm query parameter.
     */
    @GET("v1/areas")
    fun searchAreas(@Query("searchTerm") searchTerm: String): Single<List<AreaLookupDto>>

    /**
     * areaId fills the {areaId} path segment.
     */
    @GET("v1/areas/{areaId}")
    fun getArea(@Path("areaId") areaId: String): Single<AreaDto>
}
