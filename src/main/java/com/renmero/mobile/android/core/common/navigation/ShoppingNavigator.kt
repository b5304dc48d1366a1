package com.renmero.mobile.android.core.common.navigation

/**
 * The [Navigator] that the shopping screens are handed: it opens the screen registered for each params' route.
 */
interface ShoppingNavigator : Navigator
