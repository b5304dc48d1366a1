/*
 * Gives the map flow its pin icon by delegating to the address list map's createMarkerIcon,
 * imported under another name. bitmapDescriptorFromVector returns the same icon as
 * createMarkerIcon.
 */
package com.renmero.mobile.android.feature.address.map.ui

import android.content.Context
import com.google.android.gms.maps.model.BitmapDescriptor
import com.renmero.mobile.android.feature.addresslist.map.createMarkerIcon as locationsMarkerIcon

/** The map steps' pin: the locations map's marker. */
internal object MapUtils {
    fun createMarkerIcon(context: Context): BitmapDescriptor = locationsMarkerIcon(context)

    fun bitmapDescriptorFromVector(context: Context): BitmapDescriptor = createMarkerIcon(context)
}
