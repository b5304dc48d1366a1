/*
 * Carries the favourites container's navigation arguments to and from a Bundle. toBundle and
 * fromBundle must use the same keys: pageViewId, source and startingTab. Absent keys read back as
 * null, and a missing startingTab falls back to FAVORITES.
 */
package com.renmero.mobile.android.feature.favorites.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import java.io.Serializable
import java.util.UUID

/**
 * The arguments of the favourites container: the tab to open on and the page view that led there.
 */
data class FavoritesContainerFragmentArgs(
    val pageViewId: UUID? = null,
    val source: PageViewEvent.Source? = null,
    val startingTab: FavoritesContainerViewModel.FavoritesContainerTab = FavoritesContainerViewModel.FavoritesContainerTab.FAVORITES,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        // UUID is Serializable, and the cast picks putSerializable's parameter type.
        putSerializable("pageViewId", pageViewId as Serializable?)
        putSerializable("source", source)
        putSerializable("startingTab", startingTab)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FavoritesContainerFragmentArgs {
            // Gives the bundle this class's loader so that the classes of its Serializable values
            // resolve when it is unparcelled.
            bundle.setClassLoader(FavoritesContainerFragmentArgs::class.java.classLoader)
            return FavoritesContainerFragmentArgs(
                pageViewId = bundle.getSerializable("pageViewId") as UUID?,
                source = bundle.getSerializable("source") as PageViewEvent.Source?,
                startingTab = bundle.getSerializable("startingTab") as FavoritesContainerViewModel.FavoritesContainerTab?
                    ?: FavoritesContainerViewModel.FavoritesContainerTab.FAVORITES,
            )
        }
    }
}
