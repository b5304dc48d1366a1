package com.renmero.mobile.android.feature.search.analytics.events

import com.renmero.mobile.android.service.analytics.Event

/** A search of [searchTermUsed] that found nothing; [refinedSuggestionsOffered] when suggestions may then be shown. */
data class NullSearchEvent(
    val searchTermUsed: String,
    val refinedSuggestionsOffered: Boolean,
) : Event()
