/*
 * Holds the editable filter list for the sheet and turns it into an apply result. The original
 * groups come from saved state once. They are mapped into the items flow, which clicks then edit
 * by toggling. applyFilters merges the current items back into the original groups and publishes
 * them as a one-shot event.
 */
package com.renmero.mobile.android.feature.filters.ui.filters

import androidx.lifecycle.SavedStateHandle
import com.renmero.mobile.android.core.common.domain.model.FilterGroup
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.EventState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class FopFilteringViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val uiMapper: FiltersUiMapper
) : AutoClearViewModel() {

    companion object {
        const val ARG_FILTERS = "argFilters"
    }

    /**
     * Kept unchanged for the view model's lifetime, because applySelection uses it as the template
     * that current item states are merged into.
     */
    private val filterGroups: List<FilterGroup> = savedStateHandle[ARG_FILTERS] ?: emptyList()

    private val mutableItems = MutableStateFlow(uiMapper.mapToFilteringItems(filterGroups))
    val items = mutableItems.asStateFlow()

    /**
     * Starts with an empty EventState, so observers see no event until applyFilters runs.
     */
    private val mutableEvents = MutableStateFlow<EventState<FopFilteringEvent>>(EventState(null))
    val events = mutableEvents.asStateFlow()

    private fun toggleFilter(toggleSortOptionId: String) {
        // Replaces the whole list, so the StateFlow emits a new value. An id that matches no
        // filter produces an equal list, and StateFlow does not re-emit an equal value.
        mutableItems.value = mutableItems.value.map {
            when (it) {
                is FilteringItem.Filter -> if (it.filterAttributeId == toggleSortOptionId) {
                    it.copy(isChecked = !it.isChecked)
                } else {
                    it
                }
                else -> it
            }
        }
    }

    fun onFilterClick(sortOptionId: String) {
        toggleFilter(sortOptionId)
    }

    fun applyFilters() {
        // Clicking filter "2" and then applying yields groups in which filter "2" has the opposite
        // of its original isSelected value.
        val updatedFilters = uiMapper.applySelection(items.value, filterGroups)
        mutableEvents.value = EventState(FopFilteringEvent.Apply(filters = updatedFilters))
    }

    sealed class FopFilteringEvent {
        data class Apply(val filters: List<FilterGroup>) : FopFilteringEvent()
    }
}
