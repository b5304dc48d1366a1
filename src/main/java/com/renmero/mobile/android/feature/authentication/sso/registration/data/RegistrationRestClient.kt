/*
 * Retrofit endpoint that returns the registration URLs as an RxJava Single.
 */
package com.renmero.mobile.android.feature.authentication.sso.registration.data

import io.reactivex.Single
import retrofit2.http.GET

internal interface RegistrationRestClient {

    @GET("v1/registration/oauth")
    fun fetchRegistration(): Single<SsoRegistrationDto>
}
