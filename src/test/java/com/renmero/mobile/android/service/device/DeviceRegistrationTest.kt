/*
 * Checks three things: the app's start registers the device with the backend, a known device is
 * not registered again, and a failed registration is reported. The repository and its device-id
 * use case come from private fields of the app's user services loader. Requests are matched in the
 * backend's log by method and the device's v1/mobileDevice path. Failure is simulated by making
 * the backend's Devices endpoint unavailable, and observeFailures is read for its current value.
 */
package com.renmero.mobile.android.service.device

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.device.domain.usecase.GetDeviceIdUseCase
import com.renmero.mobile.android.service.device.data.DeviceRegistrationRepository
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.field
import com.renmero.mobile.android.testing.waitFor
import com.renmero.stub.backend.endpoints.DeviceEndpoints.Devices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class DeviceRegistrationTest : AppTest() {

    private val repository: DeviceRegistrationRepository
        get() = app.userServicesLoader.field("deviceRegistrationRepository")

    /**
     * Invokes the use case as a function to get the current device id.
     */
    private val deviceId: String
        get() = repository.field<GetDeviceIdUseCase>("getDeviceId")()

    private fun deviceRequests(method: String) =
        backend.state().requests().filter { it.method == method && it.path.endsWith("v1/mobileDevice/$deviceId") }

    @Test
    fun `the app's start registers the device with its model`() {
        // The start's registration runs in the background, so this waits until it has made its PUT
        // and two GETs on the device's path.
        waitFor { deviceRequests("PUT").isNotEmpty() && deviceRequests("GET").size == 2 }

        val devices = Devices.of(backend.state())
        assertNotNull(devices.token(deviceId))
        assertTrue(devices.model(deviceId)!!.isNotBlank())
        // A successful registration leaves the failure watch at false.
        assertEquals(false, repository.observeFailures().blockingFirst())
    }

    @Test
    fun `a device known to the server is not registered again`() {
        waitFor { deviceRequests("PUT").isNotEmpty() }
        val puts = deviceRequests("PUT").size

        // The device is already on the server, so this call is expected to return its token
        // without a new PUT.
        val token = repository.registerDevice().blockingGet()

        assertEquals(puts, deviceRequests("PUT").size)
        assertEquals(Devices.of(backend.state()).token(deviceId), token)
    }

    @Test
    fun `a registration that fails gives a placeholder token and raises the failure watch`() {
        waitFor { deviceRequests("PUT").isNotEmpty() && deviceRequests("GET").size == 2 }
        assertEquals(false, repository.observeFailures().blockingFirst())
        val devices = Devices.of(backend.state())
        // Makes the Devices endpoint fail; it is restored in finally, so the later steps see it
        // working.
        devices.setAvailable(false)
        try {
            val token = repository.registerDevice().blockingGet()

            // NULL_TOKEN is the placeholder token the repository returns when registration fails.
            assertEquals("NULL_TOKEN", token)
            assertEquals(true, repository.observeFailures().blockingFirst())
        } finally {
            devices.setAvailable(true)
        }
        // The flag stays raised after a later success.
        assertNotEquals("NULL_TOKEN", repository.registerDevice().blockingGet())
        assertEquals(true, repository.observeFailures().blockingFirst())
    }
}
