/*
 * Creates page events for filter-related actions: an empty result page after filtering, clearing
 * filters from that state, and opening the category menu. The two filter events share
 * toFilterPageAttributes, which flattens the selected filters into one name/value attribute each.
 * The class and every method are open.
 */
package com.renmero.mobile.android.service.analytics.events.products

import com.renmero.mobile.android.core.common.domain.model.FilterGroup
import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.service.analytics.events.PageEvent
import java.util.UUID

@OpenForTesting
open class FiltersAnalytics {

    open fun noResultsPageEvent(pageViewId: UUID, appliedFilterGroups: List<FilterGroup>): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "NO_FILTERED_RESULTS_RETURNED",
            description = "Applying filter(s) causes a new page view to be displayed to the user with no results."
        ),
        pageAttributes = toFilterPageAttributes(appliedFilterGroups)
    )

    open fun clearFiltersClickedEvent(pageViewId: UUID, appliedFilterGroups: List<FilterGroup>): PageEvent = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "NO_FILTERED_RESULTS_RETURNED_CLEAR_FILTERS_BUTTON_CLICKED",
            description = "The user is on a page that should have results, but applying filters produced no " +
                "results, so the user clicked the button to clear filters."
        ),
        pageAttributes = toFilterPageAttributes(appliedFilterGroups)
    )

    /**
     * The return type is inferred as PageEvent, and the single attribute is fixed and independent
     * of the page.
     */
    open fun openMenuClickedEvent(pageViewId: UUID) = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(
            id = "OPEN_MENU_CLICKED",
            description = "User clicked to open a menu."
        ),
        pageAttributes = listOf(PageEvent.PageAttribute("MENU_OPENED", "CATEGORY"))
    )

    /**
     * Unlike CatalogueAttributesEvent.toFilterAttributes, which groups values by filter group,
     * this emits one attribute for each selected filter and repeats the group id. For example,
     * group "size" with "M" and "L" selected gives (size, M) and (size, L). Groups with nothing
     * selected add nothing, and empty input gives an empty list.
     */
    open fun toFilterPageAttributes(groups: List<FilterGroup>): List<PageEvent.PageAttribute> {
        val filterEvents = mutableListOf<PageEvent.PageAttribute>()
        groups.forEach { filterGroup ->
            val selectedFilters = filterGroup.filters.filter { it.isSelected }
            val filterAttributes = selectedFilters.map { selectedFilter ->
                PageEvent.PageAttribute(
                    name = filterGroup.id,
                    value = selectedFilter.id
                )
            }
            filterEvents.addAll(filterAttributes)
        }
        return filterEvents
    }
}
