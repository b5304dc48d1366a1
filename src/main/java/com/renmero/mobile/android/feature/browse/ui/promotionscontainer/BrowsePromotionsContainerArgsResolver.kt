package com.renmero.mobile.android.feature.browse.ui.promotionscontainer

import androidx.lifecycle.SavedStateHandle
import com.renmero.mobile.android.feature.browse.ui.categories.BrowseCategoriesFragmentArgs
import javax.inject.Inject

/** The container's arguments: the category it was opened for, under the category tree's argument names. */
class BrowsePromotionsContainerArgsResolver @Inject constructor() {

    fun resolve(savedStateHandle: SavedStateHandle) = BrowseCategoriesFragmentArgs.fromSavedStateHandle(savedStateHandle)
}
