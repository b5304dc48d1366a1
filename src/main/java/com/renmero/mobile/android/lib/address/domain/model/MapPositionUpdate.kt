package com.renmero.mobile.android.lib.address.domain.model

import com.renmero.mobile.android.lib.config.model.MapSettings
import com.renmero.mobile.android.core.common.domain.model.address.LatLong

/** Where the map is to move: its centre and its zoom. */
data class MapPositionUpdate(val latLong: LatLong, val zoom: Float) {
    /** The centre as the locations map reads it. */
    val position get() = MapSettings.MapLocation(latLong.latitude, latLong.longitude)
}
