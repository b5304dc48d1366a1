/*
 * Carries the sheet's optional page view id through a Bundle under the key "pageViewId". toBundle
 * stores it as a Serializable, null included. fromBundle reads it back, giving null when the key
 * is absent.
 */
package com.renmero.mobile.android.feature.instantshop.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import java.io.Serializable
import java.util.UUID

/**
 * The instant shop sheet's arguments: the page view it is opened from, if any.
 */
data class InstantShopBottomSheetFragmentArgs(
    val pageViewId: UUID? = null,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putSerializable("pageViewId", pageViewId as Serializable?)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InstantShopBottomSheetFragmentArgs {
            bundle.setClassLoader(InstantShopBottomSheetFragmentArgs::class.java.classLoader)
            val pageViewId = if (bundle.containsKey("pageViewId")) {
                val value = bundle.getSerializable("pageViewId")
                // A stored value of another type fails here with IllegalArgumentException rather
                // than a later cast error; a stored null passes.
                if (value != null && value !is UUID) {
                    throw IllegalArgumentException("Argument \"pageViewId\" is not a java.util.UUID: $value")
                }
                value as UUID?
            } else {
                null
            }
            return InstantShopBottomSheetFragmentArgs(pageViewId)
        }
    }
}
