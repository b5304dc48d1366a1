/*
 * Holds the categories a filter-categories dialog was opened with and publishes the user's pick as
 * an event in a StateFlow. A companion helper reads a picked category back out of a result bundle.
 */
package com.renmero.mobile.android.feature.filters.ui.categories

import android.os.Build
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.renmero.mobile.android.core.common.domain.model.FilterCategory
import com.renmero.mobile.android.core.util.archcomponents.EventState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

/** The categories the filter-categories dialog offers (its arguments), and the one picked. */
@HiltViewModel
class FilterCategoryViewModel @Inject constructor(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * A missing argument gives an empty list rather than null.
     */
    val categories: List<FilterCategory> = savedStateHandle.get<ArrayList<FilterCategory>>(ARG_CATEGORIES).orEmpty()

    /**
     * Starts with an EventState wrapping null, meaning nothing has been picked yet.
     */
    val eventFlow = MutableStateFlow<EventState<Event>>(EventState(null))

    fun onCategorySelected(category: FilterCategory) {
        eventFlow.value = EventState(Event.CategorySelected(category))
    }

    sealed class Event {
        data class CategorySelected(val category: FilterCategory) : Event()
    }

    companion object {
        const val ARG_CATEGORIES = "argFilterCategories"

        /** The category the dialog's result [bundle] holds, if one was picked. */
        fun selectedCategory(bundle: Bundle): FilterCategory? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 (TIRAMISU) and later the typed getParcelable is used, and on older
            // versions the deprecated untyped one; a bundle without this key gives null either
            // way.
            bundle.getParcelable("FilterCategoryDialogResult", FilterCategory::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable("FilterCategoryDialogResult")
        }
    }
}
