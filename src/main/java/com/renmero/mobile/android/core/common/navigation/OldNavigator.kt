package com.renmero.mobile.android.core.common.navigation

/** The older navigation: a [OldNavigationRoute] from a screen ([NavigationParams.activity]) with what it hands on. */
interface OldNavigator {

    fun navigate(params: NavigationParams)

    data class NavigationParams(
        val route: OldNavigationRoute,
        val activity: Any,
        val params: Any? = null,
    )
}

/** Where the older navigation can go. */
sealed class OldNavigationRoute {
    object SlotBookingToHome : OldNavigationRoute()

    object SlotBookingToCheckoutWalk : OldNavigationRoute()
}

/** Takes the routes it [canHandle] for the [OldShoppingNavigator]. */
interface ChildNavigator {
    fun canHandle(route: OldNavigationRoute): Boolean

    fun navigate(params: OldNavigator.NavigationParams)
}
