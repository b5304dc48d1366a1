/*
 * Opens the authentication destination from any fragment through that fragment's navigation
 * controller, passing along, when one is given, the destination to return to if login is
 * cancelled.
 */
package com.renmero.mobile.android.feature.login.navigation

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.renmero.mobile.android.feature.login.ui.AuthenticationFragmentArgs
import com.renmero.mobile.android.lib.auth.navigation.AuthenticationFragmentLauncher
import fr.monoprix.ocommerce.R

@StabilityInferred(parameters = 1)
internal class AuthenticationFragmentLauncherImpl : AuthenticationFragmentLauncher {

    override fun navigateToAuthentication(onCancelPopTo: Int?, fragment: Fragment) {
        // A null onCancelPopTo falls back to the default-constructed args, so the argument keeps
        // its declared default instead of being given a value here.
        val args = onCancelPopTo?.let { AuthenticationFragmentArgs(onCancelPopTo = it) }
            ?: AuthenticationFragmentArgs()
        fragment.findNavController().navigate(R.id.authentication, args.toBundle())
    }
}
