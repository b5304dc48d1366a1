/*
 * Asks the navigator for the sign-in screen, which it finds by route.
 */
package com.renmero.mobile.android.lib.auth.navigation

import androidx.fragment.app.Fragment
import com.renmero.mobile.android.core.common.navigation.Navigator

/** Opens the sign-in screen over [fragment]. */
data class AuthenticationParams(val fragment: Fragment) : Navigator.Params {
    override val route: Navigator.Route get() = AuthenticationRoute
}

/**
 * Singleton key the navigator matches these params on.
 */
object AuthenticationRoute : Navigator.Route
