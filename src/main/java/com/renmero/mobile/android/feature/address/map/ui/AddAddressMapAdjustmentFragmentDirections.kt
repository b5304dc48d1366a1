/*
 * Builds the navigation request from the adjustment screen to the confirmation screen, with the
 * address as its only argument. The private constructor and private data class leave the companion
 * factory as the only entry point. The navigation controller reads the action ID and the argument
 * bundle when navigate is called.
 */
package com.renmero.mobile.android.feature.address.map.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.renmero.mobile.android.feature.address.R
import com.renmero.mobile.android.feature.address.map.domain.model.GeocodedAddress
import java.io.Serializable

public class AddAddressMapAdjustmentFragmentDirections private constructor() {
    private data class ActionAddressMapAdjustmentFragmentToAddressMapConfirmationFragment(
        val address: GeocodedAddress,
    ) : NavDirections {
        public override fun getActionId(): Int = R.id.c

        @SuppressWarnings("CyclomaticComplexMethod")
        public override fun getArguments(): Bundle {
                val result = Bundle()
                // The type is checked at runtime: Parcelable wins when both interfaces apply, and
                // the value is stored under the key "address". If neither applies, the exception
                // is thrown when the arguments are read during navigation, not when the directions
                // are created.
                if (Parcelable::class.java.isAssignableFrom(GeocodedAddress::class.java)) {
                    result.putParcelable("address", this.address as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(GeocodedAddress::class.java)) {
                    result.putSerializable("address", this.address as Serializable)
                } else {
                    throw UnsupportedOperationException(GeocodedAddress::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    public companion object {
        public fun toConfirmationAction(address: GeocodedAddress): NavDirections =
                ActionAddressMapAdjustmentFragmentToAddressMapConfirmationFragment(address)
    }
}
