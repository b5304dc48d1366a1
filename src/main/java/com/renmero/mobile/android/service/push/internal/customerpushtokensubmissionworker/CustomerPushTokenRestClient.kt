/*
 * Retrofit declaration of the PUT that stores the signed-in user's push token. The Completable
 * carries no value.
 */
package com.renmero.mobile.android.service.push.internal.customerpushtokensubmissionworker

import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.PUT

internal interface CustomerPushTokenRestClient {

    @Headers("Accept: application/json")
    @PUT("v1/user/current/push-token")
    fun submitPushToken(@Body body: CustomerPushTokenDto): Completable
}
