/*
 * Declares the Retrofit endpoints for the current user's details form. The GET returns the form
 * wrapped in Response so callers can inspect the HTTP status.
 */
package com.renmero.mobile.android.feature.user.data.network

import com.renmero.mobile.android.lib.contactdetails.data.network.dto.DynamicCompletedFormDto
import com.renmero.mobile.android.lib.contactdetails.data.network.dto.DynamicFormDto
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT

interface UserDetailsRestClient {
    @GET("v1/user/current/details/form")
    fun getDetailsForm(): Single<Response<DynamicFormDto>>

    /**
     * The completed form is sent as a JSON body, and the Completable only signals success or
     * failure.
     */
    @Headers("Content-Type: application/json")
    @PUT("v1/user/current/details")
    fun updateDetails(
        @Body completedForm: DynamicCompletedFormDto,
    ): Completable
}
