/*
 * Carries the not-found screen's single flag through a Bundle under the key isAddressDeliverable,
 * which toBundle writes and fromBundle reads back.
 */
package com.renmero.mobile.android.feature.address.book.ui.universaladdress.error

import android.os.Bundle
import androidx.navigation.NavArgs

/** The not-found screen's argument (safe-args shape): whether the address was found but can't be delivered to. */
data class UniversalAddressNotFoundActivityArgs(
    val isAddressDeliverable: Boolean,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putBoolean("isAddressDeliverable", isAddressDeliverable) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UniversalAddressNotFoundActivityArgs {
            bundle.classLoader = UniversalAddressNotFoundActivityArgs::class.java.classLoader
            // Without this check, a missing key would silently read as false. Instead it throws
            // IllegalArgumentException.
            require(bundle.containsKey("isAddressDeliverable")) { "Required argument \"isAddressDeliverable\" is missing and does not have an android:defaultValue" }
            return UniversalAddressNotFoundActivityArgs(bundle.getBoolean("isAddressDeliverable"))
        }
    }
}
