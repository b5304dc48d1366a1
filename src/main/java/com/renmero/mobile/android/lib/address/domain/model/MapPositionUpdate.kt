package com.renmero.mobile.android.lib.address.domain.model

import com.renmero.mobile.android.core.common.domain.model.address.LatLong

/** Where the map is to move: its centre and its zoom. */
data class MapPositionUpdate(val latLong: LatLong, val zoom: Float)
