/*
 * Retrofit endpoint for the live communications block. It returns the raw response, so the caller
 * can check the status itself and tell an empty body apart from a block.
 */
package com.renmero.mobile.android.lib.communicationsblock.data.datasource.network

import com.renmero.mobile.android.lib.communicationsblock.data.datasource.network.dto.CommunicationsBlockDto
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers

internal interface CommunicationsBlockRestClient {

    /**
     * Answers 204 with no body when no block is live.
     */
    @Headers("Accept: application/json")
    @GET("v1/communications-block")
    fun getCommunicationsBlock(): Single<Response<CommunicationsBlockDto>>
}
