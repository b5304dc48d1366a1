package com.renmero.mobile.android.core.common.ui

/** A screen host with a bottom navigation bar that the screens it shows may hide. */
interface BottomNavigationContainer {
    fun hideBottomNavigation()
}
