/*
 * Wraps a raw device id string in a DeviceIdReference before each call to the rest client. The
 * client's Single and Completable are returned as they are, so the caller handles subscription,
 * threading and errors.
 */
package com.renmero.mobile.android.service.device.data.datasource.network

import com.renmero.mobile.android.core.common.reference.DeviceIdReference
import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.service.device.data.datasource.network.dto.DeviceTokenDto
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

/**
 * The device registration calls of the server, for a device known by its id.
 */
@OpenForTesting
class DeviceRegistrationNetworkDataSource @Inject internal constructor(
    private val restClient: DeviceRegistrationRestClient
) {

    fun getDeviceToken(deviceId: String): Single<DeviceTokenDto> =
        restClient.getDeviceToken(DeviceIdReference(deviceId))

    /**
     * The model text goes to the server exactly as passed.
     */
    fun updateDeviceModel(deviceId: String, deviceModel: String): Completable =
        restClient.updateDeviceModel(DeviceIdReference(deviceId), deviceModel)
}
