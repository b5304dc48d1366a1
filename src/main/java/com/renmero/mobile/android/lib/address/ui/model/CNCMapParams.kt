package com.renmero.mobile.android.lib.address.ui.model

import com.google.android.gms.maps.model.LatLng
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The click-and-collect locations that the list last loaded, handed to the locations map: the map's centre and its
 * markers.
 */
@Singleton
class CNCMapParams @Inject constructor() {
    var center: LatLng? = null
        private set
    var markers: List<CNCLocationMarker>? = null
        private set

    fun setCenter(latLng: LatLng?) {
        center = latLng
    }

    fun setMarkers(markers: List<CNCLocationMarker>) {
        this.markers = markers
    }
}
