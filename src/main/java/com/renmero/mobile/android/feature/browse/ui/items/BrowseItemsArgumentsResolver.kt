/*
 * Reads the items screen's arguments from a SavedStateHandle through
 * BrowseItemsFragmentArgs.fromSavedStateHandle, as an injectable class.
 */
package com.renmero.mobile.android.feature.browse.ui.items

import androidx.lifecycle.SavedStateHandle
import javax.inject.Inject

class BrowseItemsArgumentsResolver @Inject constructor() {

    fun resolve(savedStateHandle: SavedStateHandle) = BrowseItemsFragmentArgs.fromSavedStateHandle(savedStateHandle)
}
