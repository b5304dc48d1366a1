/*
 * Holds the split basket's two navigation arguments and moves them in and out of a Bundle or a
 * SavedStateHandle under the same two keys. A missing flag reads as false and a missing state
 * reads as null.
 */
package com.renmero.mobile.android.feature.basket.ui.split

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renmero.mobile.android.lib.instantshop.domain.model.InstantShopState

/**
 * The split basket's arguments: whether to confirm that the delivery address changed, and the products instant shop
 * has just put in the basket ([instantShopState]), if it has.
 */
data class BasketSplitFragmentArgs(
    val showAddressNotification: Boolean = false,
    val instantShopState: InstantShopState? = null,
) : NavArgs {

    /**
     * A null instantShopState is stored as a null Parcelable under its key.
     */
    fun toBundle(): Bundle = Bundle().apply {
        putBoolean(SHOW_ADDRESS_NOTIFICATION, showAddressNotification)
        putParcelable(INSTANT_SHOP_STATE, instantShopState)
    }

    companion object {
        /**
         * fromBundle and fromSavedStateHandle both read these keys, so renaming one stops values
         * written under the old name from being read.
         */
        private const val SHOW_ADDRESS_NOTIFICATION = "showAddressNotification"
        private const val INSTANT_SHOP_STATE = "instantShopState"

        @JvmStatic
        fun fromBundle(bundle: Bundle): BasketSplitFragmentArgs {
            // Sets the class loader before reading so the Bundle can unparcel InstantShopState.
            bundle.setClassLoader(BasketSplitFragmentArgs::class.java.classLoader)
            // The suppression covers the untyped getParcelable(String). A value of another type
            // under the key fails the cast and throws.
            @Suppress("DEPRECATION")
            return BasketSplitFragmentArgs(
                showAddressNotification = bundle.getBoolean(SHOW_ADDRESS_NOTIFICATION, false),
                instantShopState = bundle.getParcelable(INSTANT_SHOP_STATE) as InstantShopState?,
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BasketSplitFragmentArgs =
            BasketSplitFragmentArgs(
                showAddressNotification = savedStateHandle.get<Boolean>(SHOW_ADDRESS_NOTIFICATION) ?: false,
                instantShopState = savedStateHandle.get<InstantShopState>(INSTANT_SHOP_STATE),
            )
    }
}
