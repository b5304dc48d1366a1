package com.renmero.mobile.android.core.service.analytics

/**
 * The kind of network the device is connected to when an event is recorded.
 */
enum class NetworkConnectionType {
    WIFI,
    CELLULAR,
    ETHERNET,
    OTHER,
    NONE
}
