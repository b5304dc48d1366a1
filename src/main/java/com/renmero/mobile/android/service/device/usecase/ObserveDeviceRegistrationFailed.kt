/*
 * Passes through the repository's failure stream, which replays its latest value, starting at
 * false, to each new subscriber.
 */
package com.renmero.mobile.android.service.device.usecase

import com.renmero.mobile.android.service.device.data.DeviceRegistrationRepository
import io.reactivex.Observable

class ObserveDeviceRegistrationFailed(private val deviceRegistrationRepository: DeviceRegistrationRepository) {
    fun observe(): Observable<Boolean> = deviceRegistrationRepository.observeFailures()
}
