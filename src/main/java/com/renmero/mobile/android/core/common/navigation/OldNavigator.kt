package com.renmero.mobile.android.core.common.navigation

import androidx.fragment.app.Fragment

/** The navigator of the screens still opened by a route name rather than by their params' own route. */
interface OldNavigator {

    /** Opens the screen of [navigationRoute] from [fragment], handing it [args]. */
    data class NavigationParams(
        val navigationRoute: OldNavigationRoute,
        val fragment: Fragment? = null,
        val args: Any? = null,
    )

    fun navigate(params: NavigationParams)
}

/** The [OldNavigator] that the shopping screens are handed. */
interface OldShoppingNavigator : OldNavigator

sealed class OldNavigationRoute {
    object ListDialog : OldNavigationRoute()
    object ListActions : OldNavigationRoute()
    object ListDetail : OldNavigationRoute()
}
