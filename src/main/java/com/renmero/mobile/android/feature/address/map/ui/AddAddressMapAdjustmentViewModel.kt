/*
 * Keeps the screen's address in a state flow. It starts as Loading and becomes Content on the
 * first setAddress, and the map tap and my-location handlers copy the address with new coordinates
 * and republish it. Confirming checks deliverability by lookup id in the view model scope and
 * emits one of three events. Until setAddress runs, taps and confirms are ignored, and a location
 * grant only records its flag.
 */
package com.renmero.mobile.android.feature.address.map.ui

import android.annotation.SuppressLint
import android.location.LocationManager
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.renmero.mobile.android.feature.address.book.domain.usecase.GetAddressDeliverabilityUseCase
import com.renmero.mobile.android.feature.address.map.domain.model.GeocodedAddress
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Loading lasts only until setAddress first runs.
 */
sealed class MapAdjustmentScreenState {
    object Loading : MapAdjustmentScreenState()
    data class Content(val address: GeocodedAddress, val isMyLocationEnabled: Boolean) : MapAdjustmentScreenState()
}

/**
 * One-shot outcomes of the deliverability check, sent through events rather than state.
 */
sealed class MapAdjustmentEvent {
    data class AddressIsDeliverable(val address: GeocodedAddress) : MapAdjustmentEvent()
    object AddressIsNotDeliverable : MapAdjustmentEvent()
    object DeliverabilityRequestError : MapAdjustmentEvent()
}

/** The pin of a partly matched address: moved where the map is tapped, then checked for delivery. */
@HiltViewModel
class AddAddressMapAdjustmentViewModel @Inject constructor(
    private val getAddressDeliverability: GetAddressDeliverabilityUseCase,
    private val locationManager: LocationManager,
) : ViewModel() {

    private val mutableState = MutableStateFlow<MapAdjustmentScreenState>(MapAdjustmentScreenState.Loading)
    val state: StateFlow<MapAdjustmentScreenState> get() = mutableState

    /**
     * There is no replay, so an event emitted while nothing collects is lost. The one-slot buffer
     * lets emit return without waiting on a collector.
     */
    private val mutableEvents = MutableSharedFlow<MapAdjustmentEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<MapAdjustmentEvent> get() = mutableEvents

    /**
     * Kept outside the state so it carries into every new Content.
     */
    private var isMyLocationEnabled = false

    /**
     * Null while the state is Loading, and every handler returns early on that.
     */
    private val address get() = (mutableState.value as? MapAdjustmentScreenState.Content)?.address

    fun setAddress(address: GeocodedAddress) {
        mutableState.value = MapAdjustmentScreenState.Content(address, isMyLocationEnabled)
    }

    fun onLocationSelected(point: LatLng) {
        // Only the coordinates change and the lookup id stays, so the check still uses the id of
        // the address that was found.
        address?.let { setAddress(it.copy(coordinates = GeocodedAddress.Coordinates(point.latitude, point.longitude))) }
    }

    fun onLocationPermissionGranted() {
        isMyLocationEnabled = true
        // Republishes the current address so its Content carries isMyLocationEnabled as true.
        address?.let(::setAddress)
    }

    /** The map's my-location button: the pin goes to the device's last known place, once location is allowed. */
    @SuppressLint("MissingPermission")
    fun onCameraMoveStarted() {
        // Reads the device location only after onLocationPermissionGranted has run, which is what
        // the suppressed lint relies on.
        if (!isMyLocationEnabled) return
        // A null last known GPS fix leaves the pin where it is.
        locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            ?.let { onLocationSelected(LatLng(it.latitude, it.longitude)) }
    }

    fun onConfirmClicked() {
        // Held in a local, so a pin moved during the request does not change which address the
        // event carries.
        val address = address ?: return
        viewModelScope.launch {
            mutableEvents.emit(
                try {
                    // true emits AddressIsDeliverable with the address as it was checked.
                    if (getAddressDeliverability(address.lookupId)) {
                        MapAdjustmentEvent.AddressIsDeliverable(address)
                    } else {
                        MapAdjustmentEvent.AddressIsNotDeliverable
                    }
                } catch (e: Exception) {
                    // Any exception from the check becomes DeliverabilityRequestError instead of
                    // ending the coroutine with an error.
                    MapAdjustmentEvent.DeliverabilityRequestError
                },
            )
        }
    }

    /**
     * Lets the host activity's button confirm; the view argument is ignored.
     */
    fun onActivityButtonClicked(button: View) = onConfirmClicked()
}
