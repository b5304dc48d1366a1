/*
 * Retrofit interface that posts a batch of analytics events as one JSON array, reading no response
 * body.
 */
package com.renmero.mobile.android.service.analytics

import com.google.gson.JsonArray
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface WebAnalyticsRestClient {

    @POST("v1/events")
    fun postEvents(@Body eventsArray: JsonArray): Call<Void>
}
