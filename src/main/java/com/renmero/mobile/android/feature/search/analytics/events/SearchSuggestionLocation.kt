package com.renmero.mobile.android.feature.search.analytics.events

/** Where a search suggestion was shown: the ribbon above the results, or the page of a search that found nothing. */
enum class SearchSuggestionLocation {
    RIBBON,
    NO_RESULTS,
}
