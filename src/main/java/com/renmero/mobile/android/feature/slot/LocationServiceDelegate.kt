/*
 * Finds the device's last known location for an activity and publishes each outcome as a one-shot
 * event on an observable stream. resolveLocation is the interactive path: it checks in turn
 * whether location providers are off, whether permission is held and whether a permanent denial
 * was stored, and only then asks for permission. The host activity must forward its permission
 * callback to onRequestPermissionsResult, so that a grant starts the fetch and a permanent denial
 * is saved in the preference store. checkAndRequestLocation never prompts, and it reports every
 * failure it meets as an initial-location event.
 */
package com.renmero.mobile.android.feature.slot

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.location.LocationServices
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.util.PermissionHandler
import com.renmero.mobile.android.core.util.archcomponents.Event

class LocationServiceDelegate(
    private val activity: Activity,
    private val locationManager: LocationManager,
    private val permissionHandler: PermissionHandler,
    private val preferenceStore: PreferenceStore,
) {

    /**
     * Values are assigned with setValue, so every writer in this class must run on the main
     * thread.
     */
    private val resultLiveData = MutableLiveData<Event<LocationServiceResultEvent>>()

    val results: LiveData<Event<LocationServiceResultEvent>> = resultLiveData

    sealed class LocationServiceResultEvent {

        data class InitialLocationNotAvailable(val locationServiceErrorMessage: String) : LocationServiceResultEvent()

        data class LocationServiceError(val locationServiceErrorMessage: String) : LocationServiceResultEvent()

        data class LocationAvailable(val location: Location) : LocationServiceResultEvent()
    }

    /**
     * These types only choose the message text; the text is then carried inside a result event.
     */
    sealed class LocationServiceError(val message: String) {

        data object LackOfLocationPermission : LocationServiceError("Lack of location permission")

        data class LocationServiceFailed(val serviceErrorMessage: String) :
            LocationServiceError("Location service failed: $serviceErrorMessage")

        data object LocationServiceSuccessWithoutLocation : LocationServiceError("Location service success without location")
    }

    @SuppressLint("MissingPermission")
    private fun requestLocation(isInitialRequest: Boolean = false) {
        // lastLocation returns a cached fix, which can be null even when the task succeeds, so
        // that case has its own error. The listeners are tied to the activity, so they are removed
        // when it stops. isInitialRequest decides which result event an error becomes.
        LocationServices.getFusedLocationProviderClient(activity).lastLocation
            .addOnSuccessListener(activity) { location ->
                if (location != null) {
                    resultLiveData.value = Event(LocationServiceResultEvent.LocationAvailable(location))
                } else {
                    postError(
                        isInitialRequest = isInitialRequest,
                        LocationServiceError.LocationServiceSuccessWithoutLocation
                    )
                }
            }
            .addOnFailureListener(activity) { e ->
                postError(
                    isInitialRequest = isInitialRequest,
                    LocationServiceError.LocationServiceFailed(e.message ?: "")
                )
            }
    }

    fun resolveLocation() {
        // The order matters. A user who has location turned off sees the settings dialog first,
        // even if permission is also missing.
        when {
            isLocationDisabled() -> showLocationSettingsDialog()
            hasLocationPermission() -> requestLocation()
            // This flag is only set in onRequestPermissionsResult. A later grant from system
            // settings is still caught by the permission check above it.
            preferenceStore.isLocationPermissionPermanentlyDenied() -> showAppSettingsDialog()
            else -> permissionHandler.requestPermission(
                activity,
                ACCESS_FINE_LOCATION,
                REQUEST_LOCATION_PERMISSION
            ) { requestLocation() }
        }
    }

    /**
     * Either fine or coarse location counts as granted, although only fine location is ever
     * requested.
     */
    fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(
            activity,
            ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                activity,
                ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

    /**
     * This is only reliable right after a denial, because before any request the rationale check
     * is also false. For that reason it is consulted only in the permission callback.
     */
    fun isPermissionPermanentlyDenied(): Boolean = !ActivityCompat
        .shouldShowRequestPermissionRationale(
            activity,
            ACCESS_FINE_LOCATION
        )

    /**
     * True only when both the GPS and the network providers are off.
     */
    fun isLocationDisabled(): Boolean =
        !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
            !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

    fun openAppSettings() {
        Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The package URI opens this app's own details page.
            data = Uri.fromParts("package", activity.packageName, null)
        }.also(activity::startActivity)
    }

    fun openLocationSettings() {
        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).also(activity::startActivity)
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // Only the first result is checked, matching the single permission requested. An empty
            // array, as from a cancelled request, counts as denied.
            if (grantResults.isGranted()) {
                requestLocation()
            } else if (isPermissionPermanentlyDenied()) {
                preferenceStore.setLocationPermissionPermanentlyDenied(true)
            }
        }
    }

    private fun IntArray.isGranted() = isNotEmpty() && this[0] == PackageManager.PERMISSION_GRANTED

    fun checkAndRequestLocation() {
        if (hasLocationPermission()) {
            requestLocation(isInitialRequest = true)
        } else {
            postError(isInitialRequest = true, LocationServiceError.LackOfLocationPermission)
        }
    }

    private fun postError(isInitialRequest: Boolean, error: LocationServiceError) {
        // Example: a null lastLocation reached through checkAndRequestLocation posts
        // InitialLocationNotAvailable("Location service success without location"). The same
        // result reached through resolveLocation posts LocationServiceError with that text.
        resultLiveData.value = if (isInitialRequest) {
            Event(LocationServiceResultEvent.InitialLocationNotAvailable(error.message))
        } else {
            Event(LocationServiceResultEvent.LocationServiceError(error.message))
        }
    }

    /**
     * The negative button has no listener, so it only dismisses the dialog.
     */
    private fun showLocationSettingsDialog() {
        AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.location_services_disabled_title))
            .setMessage(activity.getString(R.string.location_services_disabled_message))
            .setPositiveButton(activity.getString(R.string.go_to_settings)) { _, _ ->
                openLocationSettings()
            }
            .setNegativeButton(activity.getString(R.string.cancel), null)
            .show()
    }

    private fun showAppSettingsDialog() {
        AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.location_permission_required_title))
            .setMessage(activity.getString(R.string.location_permission_required_message))
            .setPositiveButton(activity.getString(R.string.go_to_settings)) { _, _ ->
                openAppSettings()
            }
            .setNegativeButton(activity.getString(R.string.cancel), null)
            .show()
    }

    companion object {
        /**
         * The host must pass this code through unchanged, or onRequestPermissionsResult ignores
         * the result.
         */
        const val REQUEST_LOCATION_PERMISSION = 1
    }
}
