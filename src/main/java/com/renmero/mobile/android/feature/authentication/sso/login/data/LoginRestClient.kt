/*
 * Declares the SSO login endpoints for Retrofit: where a login starts for a device, the exchange
 * of an authorization code for tokens, and a prepared OAuth request. The first two return RxJava
 * Singles; the last is a suspend call.
 */
package com.renmero.mobile.android.feature.authentication.sso.login.data

import com.renmero.mobile.android.feature.authentication.sso.login.data.dto.LoginTokenDto
import com.renmero.mobile.android.feature.authentication.sso.login.data.dto.LoginTokenRequestDto
import com.renmero.mobile.android.feature.authentication.sso.login.data.dto.OAuthDto
import com.renmero.mobile.android.feature.authentication.sso.login.data.dto.SsoLoginDetailsDto
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface LoginRestClient {

    @GET("v1/login/sso")
    fun getLoginDetails(
        @Query("deviceId") deviceId: String,
        @Query("reauthentication") reauthentication: Boolean,
    ): Single<SsoLoginDetailsDto>

    @POST("v1/login/sso/token")
    fun exchangeCode(@Body request: LoginTokenRequestDto): Single<LoginTokenDto>

    @GET("v1/login/oauth")
    suspend fun fetchOAuth(): OAuthDto
}
