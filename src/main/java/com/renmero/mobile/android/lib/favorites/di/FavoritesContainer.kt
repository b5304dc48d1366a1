package com.renmero.mobile.android.lib.favorites.di

import java.util.UUID

/**
 * The favourites screen that holds tabs (favourites, lists, regulars, instant shop): each tab tells it the page
 * view it is shown under, so the container's own events follow the tab on screen.
 */
interface FavoritesContainer {
    fun onPageViewIdChanged(pageViewId: UUID)
}
