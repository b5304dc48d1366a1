package com.renmero.mobile.android.core.common.navigation

/** An [OldNavigator] that serves the routes it says it can handle. */
interface ChildNavigator : OldNavigator {
    fun canHandle(route: OldNavigationRoute): Boolean
}
