/*
 * Marker model for the map clustering library. It wraps a position, an address name and a
 * selection flag, and returns an empty title, an empty snippet and a z-index of zero.
 */
package com.renmero.mobile.android.feature.addresslist.map

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

data class AddressItem(
    val addressName: String?,
    private val itemPosition: LatLng,
    val selected: Boolean,
) : ClusterItem {
    override fun getPosition(): LatLng = itemPosition

    override fun getTitle(): String = ""

    override fun getSnippet(): String = ""

    override fun getZIndex(): Float = 0f
}
