/*
 * Retrofit interface for the device registration endpoints: one call reads the token for a device
 * ID and the other sends its model as a form field, both on the same path keyed by the device ID.
 */
package com.renmero.mobile.android.service.device.data.datasource.network

import com.renmero.mobile.android.core.common.reference.DeviceIdReference
import com.renmero.mobile.android.service.device.data.datasource.network.dto.DeviceTokenDto
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path

internal interface DeviceRegistrationRestClient {

    @Headers(
        "Accept: application/json",
        "Authorization: ",
    )
    @GET("v1/mobileDevice/{deviceId}")
    fun getDeviceToken(@Path("deviceId") deviceId: DeviceIdReference): Single<DeviceTokenDto>

    @FormUrlEncoded
    @Headers(
        "Accept: application/json",
        "Authorization: ",
    )
    /**
     * Completes without a body; the repository calls this only after a token fetch fails, then
     * fetches again.
     */
    @PUT("v1/mobileDevice/{deviceId}")
    fun updateDeviceModel(
        @Path("deviceId") deviceId: DeviceIdReference,
        @Field("deviceModel") deviceModel: String
    ): Completable
}
