package com.renmero.mobile.android.feature.search.analytics.events

import com.renmero.mobile.android.service.analytics.Event
import java.util.UUID

/** The results of [initialTerm] (searched as [suggestedTerm], when the catalogue suggested one) shown sorted by [sortOrder]. */
data class SearchViewEvent(
    val pageViewId: UUID,
    val initialTerm: String,
    val suggestedTerm: String?,
    val searchType: String,
    val searchPageViewId: UUID?,
    val sortOrder: String,
) : Event()
