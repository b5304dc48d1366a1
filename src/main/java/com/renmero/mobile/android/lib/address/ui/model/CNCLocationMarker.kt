/*
 * Wraps a delivery location as a map cluster item, placed at a coordinate and labelled with the
 * location's nickname and address.
 */
package com.renmero.mobile.android.lib.address.ui.model

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation

data class CNCLocationMarker(
    val deliveryLocation: DeliveryLocation,
    val latLng: LatLng
) : ClusterItem {
    override fun getPosition(): LatLng = latLng

    override fun getTitle(): String? = deliveryLocation.deliveryLocationAddress.nickname

    override fun getSnippet(): String? = deliveryLocation.deliveryLocationAddress.address

    /**
     * No z-index is given, so the clustering library's default ordering applies.
     */
    override fun getZIndex(): Float? = null

    companion object {
        fun fromDeliveryLocation(deliveryLocation: DeliveryLocation): CNCLocationMarker? {
            deliveryLocation.deliveryLocationAddress.latitude?.let { latitude ->
                deliveryLocation.deliveryLocationAddress.longitude?.let { longitude ->
                    return CNCLocationMarker(
                        deliveryLocation = deliveryLocation,
                        latLng = LatLng(latitude.toDouble(), longitude.toDouble())
                    )
                }
            }

            return null
        }
    }
}
