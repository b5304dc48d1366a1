/*
 * Reads the category tree's arguments back out of a SavedStateHandle, so code that needs them can
 * take the reader by injection.
 */
package com.renmero.mobile.android.feature.browse.ui.categories

import androidx.lifecycle.SavedStateHandle
import javax.inject.Inject

class BrowseCategoriesArgumentsResolver @Inject constructor() {

    fun resolve(savedStateHandle: SavedStateHandle) = BrowseCategoriesFragmentArgs.fromSavedStateHandle(savedStateHandle)
}
