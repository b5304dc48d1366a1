package com.renmero.mobile.android.lib.config.model

/**
 * defaultLocation is where a map opens when nothing else gives it a position.
 */
data class MapSettings(val defaultLocation: MapLocation?) {

    data class MapLocation(val lat: Double, val lng: Double)
}
