/*
 * Reads the map steps' navigation arguments back out of a Bundle. Each Args class has a static
 * fromBundle for this. The adjustment and confirmation arguments share the private geocodedAddress
 * lookup under the "address" key, and the candidate list reads a parcelable array under
 * "candidates". A missing value fails with IllegalArgumentException naming the key.
 */
package com.renmero.mobile.android.feature.address.map.ui

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.renmero.mobile.android.feature.address.map.domain.model.GeocodedAddress

/** The map steps' arguments, read from the bundles that their directions write (nav_graph_add_address_map). */
private fun Bundle.geocodedAddress(key: String): GeocodedAddress =
    requireNotNull(BundleCompat.getParcelable(this, key, GeocodedAddress::class.java)) { "Argument \"$key\" is missing" }

/**
 * fromBundle reads the "address" key and throws through requireNotNull when nothing is stored
 * there.
 */
data class AddAddressMapAdjustmentFragmentArgs(val address: GeocodedAddress) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = AddAddressMapAdjustmentFragmentArgs(bundle.geocodedAddress("address"))
    }
}

/** The confirmation's address, which the adjustment's and the candidate list's directions hand on as "address". */
data class AddAddressMapConfirmationFragmentArgs(val geocodedAddress: GeocodedAddress) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = AddAddressMapConfirmationFragmentArgs(bundle.geocodedAddress("address"))
    }
}

/**
 * A plain class rather than a data class, so instances compare by identity. fromBundle throws when
 * "candidates" is absent, casts each element of the returned array to GeocodedAddress and copies
 * them into a typed array. An empty array passes through as empty.
 */
class AddAddressMapCandidateListFragmentArgs(val candidates: Array<GeocodedAddress>) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = AddAddressMapCandidateListFragmentArgs(
            requireNotNull(BundleCompat.getParcelableArray(bundle, "candidates", GeocodedAddress::class.java)) {
                "Argument \"candidates\" is missing"
            }.map { it as GeocodedAddress }.toTypedArray(),
        )
    }
}
