package com.renmero.mobile.android.feature.login.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import fr.monoprix.ocommerce.R

/** The login step's arguments: the destination a cancelled login pops back to, home unless given. */
data class AuthenticationFragmentArgs(val onCancelPopTo: Int = R.id.home) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putInt("onCancelPopTo", onCancelPopTo) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AuthenticationFragmentArgs =
            AuthenticationFragmentArgs(bundle.getInt("onCancelPopTo", R.id.home))
    }
}
