/*
 * Declares the logout endpoints for Retrofit, which builds the implementation in LogoutModule.
 * They are a session state check, a token-based logout, and two device logouts on the same path,
 * one with and one without a push token body.
 */
package com.renmero.mobile.android.feature.login.data.datasource.network

import com.renmero.mobile.android.feature.login.data.datasource.network.dto.LogoutDto
import com.renmero.mobile.android.feature.login.data.datasource.network.dto.NewLogoutDto
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface LogoutRestClient {

    /** Succeeds while the server still holds a session for the user. */
    @GET("v1/logout/state")
    fun fetchLogoutState(): Single<Unit>

    @POST("v2/logout")
    fun logoutWithTokens(@Body logoutDto: NewLogoutDto): Completable

    @POST("v1/mobileDevice/{deviceId}/logout")
    fun logoutDevice(@Path("deviceId") deviceId: String): Completable

    @POST("v1/mobileDevice/{deviceId}/logout")
    fun logoutDeviceWithPushToken(@Path("deviceId") deviceId: String, @Body logoutDto: LogoutDto): Completable
}
