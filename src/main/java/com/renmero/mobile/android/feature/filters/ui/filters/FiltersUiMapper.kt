/*
 * Converts between domain filter groups and the flat UI list in both directions.
 * mapToFilteringItems flattens groups for display. applySelection writes the checked states back
 * onto the same source groups without changing their structure.
 */
package com.renmero.mobile.android.feature.filters.ui.filters

import com.renmero.mobile.android.core.common.domain.model.FilterGroup

class FiltersUiMapper {

    /**
     * Each group becomes a heading followed by its filters, so a group with two filters yields
     * three items in order: Group, Filter, Filter.
     */
    fun mapToFilteringItems(filterGroups: List<FilterGroup>): List<FilteringItem> {
        return filterGroups.flatMap { group ->
            listOf(FilteringItem.Group(group.name)) + group.filters.map { filter ->
                FilteringItem.Filter(
                    label = filter.label,
                    filterAttributeId = filter.id,
                    isChecked = filter.isSelected
                )
            }
        }
    }

    /**
     * Group headings are ignored, and output groups keep the source order and membership. If two
     * UI filters share an id, firstOrNull uses the earlier one.
     */
    fun applySelection(filterItems: List<FilteringItem>, srcFilters: List<FilterGroup>): List<FilterGroup> {
        val selectedItems = filterItems.filterIsInstance<FilteringItem.Filter>()
        return srcFilters.map { filterGroup ->
            filterGroup.copy(
                filters = filterGroup.filters.map { filter ->
                    val match = selectedItems.firstOrNull { it.filterAttributeId == filter.id }
                    // Filters without a matching UI item keep their current selection
                    filter.copy(isSelected = match?.isChecked ?: filter.isSelected)
                }
            )
        }
    }
}
