package com.renmero.mobile.android.core.common.domain.model.address

/** A point on the map. */
data class LatLong(val latitude: Double, val longitude: Double)
