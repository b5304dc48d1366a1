/*
 * Reports the transport of the active network by asking ConnectivityManager for its capabilities
 * on every call, with nothing cached; invoke and currentNetworkType return the same answer.
 */
package com.renmero.mobile.android.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.renmero.mobile.android.core.service.analytics.NetworkConnectionType
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * The kind of network the device uses at the time of the call.
 */
class NetworkTypeProvider @Inject constructor(
    @ApplicationContext private val context: Context
) {

    operator fun invoke(): NetworkConnectionType = currentNetworkType()

    fun currentNetworkType(): NetworkConnectionType {
        // A missing connectivity service, no active network or no capabilities for it all yield
        // NONE rather than an error.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return NetworkConnectionType.NONE
        val capabilities = connectivityManager.activeNetwork
            ?.let { connectivityManager.getNetworkCapabilities(it) }
            ?: return NetworkConnectionType.NONE
        // The first matching branch wins, so a network reporting both Wi-Fi and cellular is WIFI;
        // any other transport is OTHER.
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkConnectionType.WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkConnectionType.CELLULAR
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkConnectionType.ETHERNET
            else -> NetworkConnectionType.OTHER
        }
    }
}
