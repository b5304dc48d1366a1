/*
 * Retrofit suspend API for the content experience service. postEvent returns the raw Response, so
 * an HTTP error comes back as a status rather than being thrown. getUser returns the parsed body
 * and throws on a non-2xx answer.
 */
package com.renmero.mobile.android.lib.contentexperience.data.network.api

import com.renmero.mobile.android.lib.contentexperience.data.network.dto.ContentExperienceEventDto
import com.renmero.mobile.android.lib.contentexperience.data.network.dto.ContentExperienceUserDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ContentExperienceRestClient {

    /**
     * No response body is read.
     */
    @POST("v1/content-experience/events")
    suspend fun postEvent(@Body event: ContentExperienceEventDto): Response<Unit>

    /**
     * The id the service knows this customer by.
     */
    @GET("v1/content-experience/user")
    suspend fun getUser(): ContentExperienceUserDto
}
