package com.renmero.mobile.android.feature.filters.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renmero.mobile.android.core.common.domain.model.Filter
import com.renmero.mobile.android.core.common.domain.model.FilterGroup
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.events.products.FiltersAnalytics
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.UUID

/**
 * The filter sheet: the filter groups of a list, one of them opened to pick its filters, and the groups with the
 * filters picked handed back on apply. Clearing empties the open group, or every group from the list of groups;
 * clearing is reported under [pageViewId].
 */
class FiltersViewModel @AssistedInject constructor(
    @Assisted filters: List<FilterGroup>,
    @Assisted private val pageViewId: UUID?,
    private val analyticsManager: AnalyticsManager,
    private val filtersAnalytics: FiltersAnalytics,
) : ViewModel() {

    var state by mutableStateOf(FiltersState(groups = filters))
        private set

    private val mutableEvents = MutableLiveData<Event<FiltersEvent>>()
    val events: LiveData<Event<FiltersEvent>> get() = mutableEvents

    fun expandGroup(id: String) {
        state = state.copy(selectedGroupId = id)
    }

    fun collapseGroup() {
        state = state.copy(selectedGroupId = null)
    }

    fun toggleFilter(id: String) {
        state = state.copy(groups = state.groups.map { group ->
            group.copy(filters = group.filters.map { if (it.id == id) it.copy(isSelected = !it.isSelected) else it })
        })
    }

    fun clearFilters() {
        val openGroupId = state.selectedGroupId
        pageViewId?.let { analyticsManager.track(filtersAnalytics.clearFiltersClickedEvent(it, state.groups)) }
        state = state.copy(groups = state.groups.map { group ->
            if (openGroupId == null || group.id == openGroupId) group.copy(filters = group.filters.map { it.copy(isSelected = false) }) else group
        })
    }

    fun apply() {
        mutableEvents.value = Event(FiltersEvent.Apply(ArrayList(state.groups)))
    }

    fun dismiss() {
        mutableEvents.value = Event(FiltersEvent.Dismiss)
    }

    fun onCancelled() {
        collapseGroup()
    }

    @AssistedFactory
    interface Factory {
        fun create(filters: List<FilterGroup>, pageViewId: UUID?): FiltersViewModel
    }
}

/** The filter groups, and the one opened ([selectedGroup]) when its filters are shown. */
data class FiltersState(
    val groups: List<FilterGroup>,
    val selectedGroupId: String? = null,
) {
    val selectedGroup: FilterGroup? get() = groups.find { it.id == selectedGroupId }

    val selectedFilters: List<Filter> get() = groups.flatMap { group -> group.filters.filter { it.isSelected } }

    val hasNoSelection: Boolean get() = selectedFilters.isEmpty()
}

/** Whether none of the group's filters is picked. */
internal val FilterGroup.hasNoSelection: Boolean get() = filters.none { it.isSelected }

sealed class FiltersEvent {
    data class Apply(val filters: ArrayList<FilterGroup>) : FiltersEvent()

    object Dismiss : FiltersEvent()
}
