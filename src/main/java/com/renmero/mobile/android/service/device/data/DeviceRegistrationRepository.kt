/*
 * Obtains a device token and publishes whether registration failed. registerDevice fetches the
 * token. On error it sends the device model and fetches once more. On any remaining failure it
 * sets the shared failure subject to true and emits a placeholder string. observeFailures exposes
 * that subject.
 */
package com.renmero.mobile.android.service.device.data

import com.renmero.mobile.android.core.device.domain.usecase.GetDeviceIdUseCase
import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.service.device.data.datasource.network.DeviceRegistrationNetworkDataSource
import com.renmero.mobile.android.service.device.data.datasource.network.dto.DeviceTokenDto
import com.renmero.mobile.android.service.device.usecase.GetDeviceModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

@OpenForTesting
class DeviceRegistrationRepository(
    private val getDeviceId: GetDeviceIdUseCase,
    private val getDeviceModel: GetDeviceModel,
    private val remote: DeviceRegistrationNetworkDataSource,
) {

    /**
     * Starts as false, so a new subscriber gets a value at once; the shown code only ever pushes
     * true, so once set it stays true.
     */
    private val registrationFailedSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    fun registerDevice(): Single<String> =
        getDeviceId()
            .let { deviceId ->
                remote
                    .getDeviceToken(deviceId)
                    .onErrorResumeNext(
                        remote.updateDeviceModel(deviceId, getDeviceModel())
                            .andThen(remote.getDeviceToken(deviceId))
                    )
            }
            .map {
                // A DTO with a null token makes this throw, and that error goes through the same
                // failure path below.
                tokenFromDeviceTokenDto(it)
            }
            .doOnError {
                registrationFailedSubject.onNext(true)
            }
            // When failure occurs, then all subscribers get notified,
            // so the error can be ignored at this point
            .onErrorReturn { "NULL_TOKEN" }

    fun observeFailures(): Observable<Boolean> = registrationFailedSubject

    private fun tokenFromDeviceTokenDto(deviceTokenDto: DeviceTokenDto) =
        requireNotNull(deviceTokenDto.token) {
            "tokenFromDeviceTokenDto expecting token, but it is null"
        }

    companion object
}
