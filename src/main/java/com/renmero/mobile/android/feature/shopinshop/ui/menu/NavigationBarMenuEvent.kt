package com.renmero.mobile.android.feature.shopinshop.ui.menu

import android.net.Uri

/**
 * What the menu sheet asks its fragment to do.
 */
sealed class NavigationBarMenuEvent {
    object Dismiss : NavigationBarMenuEvent()

    data class LaunchDeeplink(val deeplink: Uri) : NavigationBarMenuEvent()
}
