package com.renmero.mobile.android.feature.favorites.ui

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import javax.inject.Inject

/** The favourites container's arguments, from the view model's saved state (the fragment's arguments). */
class FavoritesContainerArgsResolver @Inject constructor() {

    fun resolve(savedStateHandle: SavedStateHandle): FavoritesContainerFragmentArgs =
        FavoritesContainerFragmentArgs.fromBundle(bundleOf(*savedStateHandle.keys().map { it to savedStateHandle.get<Any?>(it) }.toTypedArray()))
}
