package com.renmero.mobile.android.lib.contentexperience.data.network.api

import com.renmero.mobile.android.lib.contentexperience.data.network.dto.ContentExperienceEventDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ContentExperienceRestClient {

    /**
     * No response body is read.
     */
    @POST("v1/content-experience/events")
    suspend fun postEvent(@Body event: ContentExperienceEventDto): Response<Unit>
}
