/*
 * Injectable wrapper that reads BrowseContainerFragmentArgs from a SavedStateHandle.
 */
package com.renmero.mobile.android.feature.browse.ui.browsecontainer

import androidx.lifecycle.SavedStateHandle
import javax.inject.Inject

class BrowseContainerArgsResolver @Inject constructor() {

    /**
     * This delegates to fromSavedStateHandle, so a missing tab index becomes 0 and a missing event
     * id becomes null.
     */
    fun resolve(savedStateHandle: SavedStateHandle) = BrowseContainerFragmentArgs.fromSavedStateHandle(savedStateHandle)
}
