/*
 * Builds a catalogue page-attributes analytics event and serialises it for web reporting. The two
 * secondary constructors take domain objects (categories, a tag reference, sort options, filter
 * groups) and reduce them to strings through the companion helpers. They then delegate to the
 * primary constructor, so the data class holds only plain values. toWebEvent turns those values
 * into named page attributes, one for each fixed key plus one for each filter group that has a
 * selection. It then hands the DTO to the reporter services for JSON encoding.
 */
package com.renmero.mobile.android.service.analytics.events.products

import com.renmero.mobile.android.core.common.domain.SortOption
import com.renmero.mobile.android.core.common.domain.model.FilterGroup
import com.renmero.mobile.android.core.common.domain.model.browse.Category
import com.renmero.mobile.android.core.common.reference.CatalogueTagReference
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.events.dto.EventDataDto
import com.renmero.mobile.android.service.analytics.events.dto.PageAttributeDto
import com.renmero.mobile.android.service.analytics.events.dto.PageAttributesEventDto
import com.renmero.mobile.android.service.analytics.reporters.web.WebReportable
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices
import java.util.UUID

data class CatalogueAttributesEvent(
    val pageViewId: UUID,
    val breadCrumbs: List<String>,
    val category: String,
    val totalProducts: Int,
    val sort: String?,
    val filters: List<Pair<String, List<String>>>,
    val filterCategoryId: String?,
) : Event(), WebReportable {
    /**
     * Takes the full sort option list and keeps only the id of the first selected option, or null
     * when none is selected.
     */
    constructor(
        pageViewId: UUID,
        breadCrumbs: List<Category>,
        category: CatalogueTagReference,
        totalProducts: Int,
        sortOptions: List<SortOption>,
        filters: List<FilterGroup>,
        filterCategoryId: String?,
    ) : this(
        pageViewId = pageViewId,
        breadCrumbs = toBreadCrumbStrings(breadCrumbs),
        category = category.toString(),
        totalProducts = totalProducts,
        sort = selectedSortOptionId(sortOptions),
        filters = toFilterAttributes(filters),
        filterCategoryId = filterCategoryId
    )

    /**
     * Takes a sort option id the caller already resolved and passes it through unchanged, so null
     * gives an empty SORT attribute.
     */
    constructor(
        pageViewId: UUID,
        breadCrumbs: List<Category>,
        category: CatalogueTagReference,
        totalProducts: Int,
        sortOptionId: String?,
        filters: List<FilterGroup>,
        filterCategoryId: String?,
    ) : this(
        pageViewId,
        toBreadCrumbStrings(breadCrumbs),
        category.toString(),
        totalProducts,
        sortOptionId,
        toFilterAttributes(filters),
        filterCategoryId
    )

    /**
     * The five fixed attributes come first in this order, followed by one attribute for each
     * filter group. listOfNotNull turns a missing sort or filter category into an empty value list
     * rather than a null. For example, two selected filter groups give seven attributes in total.
     */
    override fun toWebEvent(services: WebReporterServices): String =
        services.toJson(
            PageAttributesEventDto(
                data = EventDataDto(
                    eventId = getEventIdText(),
                    scope = pageViewId,
                    pageAttributes = listOf(
                        PageAttributeDto("SORT", listOfNotNull(sort)),
                        PageAttributeDto("TOTAL_PRODUCTS", listOf(totalProducts.toString())),
                        PageAttributeDto("BREADCRUMBS", breadCrumbs),
                        PageAttributeDto("CATEGORY", listOf(category)),
                        PageAttributeDto("CATEGORY_FILTER", listOfNotNull(filterCategoryId)),
                    ) + filters.map { PageAttributeDto(it.first, it.second) },
                    appStartUuid = services.appStartUuid
                )
            )
        )

    companion object {

        // Groups are mapped first and then dropped if no filter in them is selected, so only
        // groups the user narrowed appear.
        fun toFilterAttributes(filters: List<FilterGroup>): List<Pair<String, List<String>>> =
            filters.map { filterGroup ->
                val selectedFilters = filterGroup.filters.filter { it.isSelected }
                // The group id becomes the attribute name: group "colour" with "red" and "blue"
                // selected gives ("colour", ["red", "blue"]).
                filterGroup.id to selectedFilters.map { it.id }
            }.filter { it.second.isNotEmpty() }

        // If several options are flagged selected, the first in list order wins.
        fun selectedSortOptionId(sortOptions: List<SortOption>): String? =
            sortOptions.firstOrNull { it.selected }?.sortOptionId

        // Each crumb becomes its reference's string form, keeping list order.
        fun toBreadCrumbStrings(breadCrumbs: List<Category>): List<String> =
            breadCrumbs.map { it.reference.toString() }
    }
}
