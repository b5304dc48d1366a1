/*
 * Carries the results screen's navigation arguments and moves them in and out of a Bundle or a
 * SavedStateHandle under one set of string keys. toBundle writes every field, and fromBundle and
 * fromSavedStateHandle read them back. The readers turn a missing term into an empty string and a
 * missing source into a text search. equals and hashCode are written out because filterGroups is
 * an array, whose generated equality would compare references.
 */
package com.renmero.mobile.android.feature.search.results.ui

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renmero.mobile.android.core.common.domain.model.FilterCategory
import com.renmero.mobile.android.core.common.domain.model.FilterGroup
import com.renmero.mobile.android.feature.search.SearchSource
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import java.util.UUID

/**
 * Arguments of the search results: the [searchTerm] and how the search was started, the page view it was started
 * from, and the sort option, filters and category it is narrowed by.
 */
data class SearchResultsFragmentArgs(
    val searchTerm: String,
    val searchSource: SearchSource = SearchSource.Standard(SearchSource.Standard.Type.TEXT_SEARCH),
    val pageViewId: UUID? = null,
    val pageViewSource: PageViewEvent.Source? = null,
    val sortOptionId: String? = null,
    val filterGroups: Array<FilterGroup>? = null,
    val filterCategory: FilterCategory? = null,
) : NavArgs {

    /**
     * Null fields are stored as null entries under their keys, and both readers treat those like
     * absent keys.
     */
    fun toBundle(): Bundle = Bundle().apply {
        putString(SEARCH_TERM, searchTerm)
        putParcelable(SEARCH_SOURCE, searchSource)
        putSerializable(PAGE_VIEW_ID, pageViewId)
        putSerializable(PAGE_VIEW_SOURCE, pageViewSource)
        putString(SORT_OPTION_ID, sortOptionId)
        putParcelableArray(FILTER_GROUPS, filterGroups)
        putParcelable(FILTER_CATEGORY, filterCategory)
    }

    /**
     * contentEquals compares the arrays element by element, so arguments built from separate
     * arrays of equal filter groups are equal; two null arrays also count as equal.
     */
    override fun equals(other: Any?): Boolean =
        other is SearchResultsFragmentArgs &&
            searchTerm == other.searchTerm &&
            searchSource == other.searchSource &&
            pageViewId == other.pageViewId &&
            pageViewSource == other.pageViewSource &&
            sortOptionId == other.sortOptionId &&
            filterGroups.contentEquals(other.filterGroups) &&
            filterCategory == other.filterCategory

    /**
     * Hashing filterGroups as a list gives a content-based hash that agrees with equals; hashing
     * the array itself would differ for equal contents.
     */
    override fun hashCode(): Int = listOf(
        searchTerm, searchSource, pageViewId, pageViewSource, sortOptionId, filterGroups?.toList(), filterCategory,
    ).hashCode()

    companion object {
        // These keys are shared by toBundle and both readers; a key changed in one place stops the
        // others from finding its value.
        private const val SEARCH_TERM = "searchTerm"
        private const val SEARCH_SOURCE = "searchSource"
        private const val PAGE_VIEW_ID = "pageViewId"
        private const val PAGE_VIEW_SOURCE = "pageViewSource"
        private const val SORT_OPTION_ID = "sortOptionId"
        private const val FILTER_GROUPS = "filterGroups"
        private const val FILTER_CATEGORY = "filterCategory"

        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): SearchResultsFragmentArgs {
            // The class loader is set before reading so the parcelable source, filter groups and
            // category can be unmarshalled with this class's loader.
            bundle.classLoader = SearchResultsFragmentArgs::class.java.classLoader
            // getParcelableArray returns a Parcelable array, so each element is cast to
            // FilterGroup and copied into a typed array; an element of another type throws
            // ClassCastException.
            return SearchResultsFragmentArgs(
                searchTerm = bundle.getString(SEARCH_TERM).orEmpty(),
                searchSource = bundle.getParcelable(SEARCH_SOURCE)
                    ?: SearchSource.Standard(SearchSource.Standard.Type.TEXT_SEARCH),
                pageViewId = bundle.getSerializable(PAGE_VIEW_ID) as UUID?,
                pageViewSource = bundle.getSerializable(PAGE_VIEW_SOURCE) as PageViewEvent.Source?,
                sortOptionId = bundle.getString(SORT_OPTION_ID),
                filterGroups = bundle.getParcelableArray(FILTER_GROUPS)?.map { it as FilterGroup }?.toTypedArray(),
                filterCategory = bundle.getParcelable(FILTER_CATEGORY),
            )
        }

        // The saved state gives the filter groups back as an untyped array, which is cast element
        // by element as in fromBundle; the same defaults apply for a missing term or source.
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SearchResultsFragmentArgs = SearchResultsFragmentArgs(
            searchTerm = savedStateHandle.get<String>(SEARCH_TERM).orEmpty(),
            searchSource = savedStateHandle[SEARCH_SOURCE] ?: SearchSource.Standard(SearchSource.Standard.Type.TEXT_SEARCH),
            pageViewId = savedStateHandle[PAGE_VIEW_ID],
            pageViewSource = savedStateHandle[PAGE_VIEW_SOURCE],
            sortOptionId = savedStateHandle[SORT_OPTION_ID],
            filterGroups = savedStateHandle.get<Array<*>>(FILTER_GROUPS)?.map { it as FilterGroup }?.toTypedArray(),
            filterCategory = savedStateHandle[FILTER_CATEGORY],
        )
    }
}
