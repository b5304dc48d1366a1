package com.renmero.mobile.android.core.common.navigation

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment

/**
 * The navigator of the screens that are still opened by a route name rather than by their params' own route: a
 * screen hands the [OldNavigationRoute], the fragment or activity it navigates from, and the route's arguments.
 */
interface OldNavigator {

    data class NavigationParams(
        val route: OldNavigationRoute,
        val fragment: Fragment? = null,
        val activity: Activity? = null,
        val args: Any? = null,
    ) {
        /** The context the route's screen is started from: the fragment's, else the activity. */
        val context: Context get() = fragment?.requireContext() ?: requireNotNull(activity) { "$route has no origin" }
    }

    fun navigate(params: NavigationParams)
}

/** The [OldNavigator] that the shopping screens are handed: it opens the screen registered for each route. */
interface OldShoppingNavigator : OldNavigator

/** The routes of [OldNavigator]; each is served by the navigator registered for its class. */
sealed class OldNavigationRoute {
    object AppRestart : OldNavigationRoute()
    object DeveloperOptionsToServerSettings : OldNavigationRoute()
    object StoreSelectorToHome : OldNavigationRoute()
    object SlotBookingToHome : OldNavigationRoute()
    object SlotBookingToCheckoutWalk : OldNavigationRoute()
    object ListDialog : OldNavigationRoute()
    object ListActions : OldNavigationRoute()
    object ListDetail : OldNavigationRoute()
}
