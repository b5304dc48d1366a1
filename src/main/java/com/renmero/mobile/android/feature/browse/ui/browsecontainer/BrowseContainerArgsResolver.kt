package com.renmero.mobile.android.feature.browse.ui.browsecontainer

import androidx.lifecycle.SavedStateHandle

class BrowseContainerArgsResolver {

    /**
     * Reads the container arguments from saved state, defaulting tabIndex to 0 when absent.
     */
    fun resolve(savedStateHandle: SavedStateHandle) = BrowseContainerFragmentArgs.fromSavedStateHandle(savedStateHandle)
}
