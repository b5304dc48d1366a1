package com.renmero.mobile.android.feature.search.analytics.events

import com.renmero.mobile.android.service.analytics.Event
import java.util.UUID

/** The search page of [initialTerm] shown on [pageViewId], with the term the catalogue recommended, if any. */
data class ShowSearchPageEvent(
    val pageViewId: UUID,
    val initialTerm: String,
    val suggestedTerm: String,
    val recommendedSuggestion: String?,
) : Event()
