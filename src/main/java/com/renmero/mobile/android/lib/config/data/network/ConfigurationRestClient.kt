/*
 * Retrofit API that fetches the configuration for one device, sent as the deviceId query
 * parameter.
 */
package com.renmero.mobile.android.lib.config.data.network

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface ConfigurationRestClient {

    @GET("v1/configurations")
    fun getConfig(@Query("deviceId") deviceId: String): Single<ConfigResultDto>
}
