package com.renmero.mobile.android.feature.search.results.domain.model

import com.renmero.mobile.android.core.common.domain.PaginationState
import com.renmero.mobile.android.core.common.domain.SortOption
import com.renmero.mobile.android.core.common.domain.model.FilterCategory
import com.renmero.mobile.android.core.common.domain.model.FilterGroup
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.reference.CatalogueTagReference
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenSection

/**
 * The products found for a search, page by page, grouped in [clusters], with the sort options, filters and
 * categories that narrow them and the [totalCount] of products found.
 */
data class SearchResult(
    val searchTerms: SearchTerms,
    val clusters: List<Cluster>,
    val totalCount: Int,
    val sortOptions: List<SortOption>,
    val filterGroups: List<FilterGroup>,
    val categories: List<FilterCategory>,
    val paginationState: PaginationState,
) {
    /** The [term] searched for and, where the catalogue searched another, the [correctedTerm]. */
    data class SearchTerms(val term: String, val correctedTerm: String? = null) {
        val displayTerm: String get() = correctedTerm ?: term
    }

    /** Products found together, under a [title] or the catalogue [tags] they come from. */
    data class Cluster(
        val title: String,
        val products: List<ProductItem>,
        val tags: List<Tag> = emptyList(),
        val isFavorites: Boolean = false,
        val impressionScreenSection: ImpressionScreenSection = ImpressionScreenSection.OTHER,
    ) {
        data class Tag(val name: String, val tagReference: CatalogueTagReference)
    }
}
