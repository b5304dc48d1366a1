package com.renmero.mobile.android.feature.search.results.ui

import androidx.lifecycle.SavedStateHandle
import javax.inject.Inject

/** The results screen's arguments, read from its view model's saved state. */
class SearchResultsArgumentResolver @Inject constructor() {

    fun resolve(savedStateHandle: SavedStateHandle) = SearchResultsFragmentArgs.fromSavedStateHandle(savedStateHandle)
}
