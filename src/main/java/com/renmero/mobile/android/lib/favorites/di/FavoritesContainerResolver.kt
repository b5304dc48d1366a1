package com.renmero.mobile.android.lib.favorites.di

import androidx.fragment.app.Fragment
import javax.inject.Inject

/**
 * Finds the [FavoritesContainer] a tab fragment is shown in: the nearest parent fragment that is one, or null
 * when the tab is shown on its own.
 */
class FavoritesContainerResolver @Inject constructor() {

    fun resolve(fragment: Fragment): FavoritesContainer? =
        generateSequence(fragment.parentFragment) { it.parentFragment }
            .filterIsInstance<FavoritesContainer>()
            .firstOrNull()

    operator fun invoke(fragment: Fragment): FavoritesContainer? = resolve(fragment)
}
