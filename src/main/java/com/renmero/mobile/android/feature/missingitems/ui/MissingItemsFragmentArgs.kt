/*
 * Carries MissingItemsArgs to the missing items screen in a Bundle under the key "args". toBundle
 * and fromBundle must use the same key.
 */
package com.renmero.mobile.android.feature.missingitems.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The missing items screen's arguments.
 */
data class MissingItemsFragmentArgs(
    val args: MissingItemsArgs,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putParcelable("args", args)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MissingItemsFragmentArgs {
            // The class loader must be set before the app's Parcelable class is read back;
            // otherwise unparcelling can fail.
            bundle.setClassLoader(MissingItemsFragmentArgs::class.java.classLoader)
            require(bundle.containsKey("args")) { "Required argument \"args\" is missing and does not have an android:defaultValue" }
            val args = bundle.getParcelable<MissingItemsArgs>("args")
                ?: throw IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.")
            return MissingItemsFragmentArgs(args)
        }
    }
}
