package com.renmero.mobile.android.lib.auth.navigation

import androidx.fragment.app.Fragment

/** Opens the login step of the navigation graph over [fragment]; a cancelled login pops back to [onCancelPopTo]. */
interface AuthenticationFragmentLauncher {
    fun navigateToAuthentication(onCancelPopTo: Int?, fragment: Fragment)
}
