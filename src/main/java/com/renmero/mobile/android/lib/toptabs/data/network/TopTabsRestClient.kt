/*
 * Fetches the top tab list as a Result holding either the parsed DTO or the failure.
 */
package com.renmero.mobile.android.lib.toptabs.data.network

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import retrofit2.http.GET

interface TopTabsRestClient {

    @GET("v1/top-tabs")
    suspend fun getTopTabs(): Result<TopTabsDto, Throwable>
}
