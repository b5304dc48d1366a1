package com.renmero.mobile.android.core.common.domain.model.address

/** A position on the map, in degrees. */
data class LatLong(val latitude: Double, val longitude: Double)
