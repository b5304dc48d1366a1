package com.renmero.mobile.android.feature.search.analytics.events

import com.renmero.mobile.android.service.analytics.Event
import java.util.UUID

/** The search of [initialTerm] found nothing, shown on [pageViewId]. */
data class CatalogueNoResultsViewEvent(
    val pageViewId: UUID,
    val initialTerm: String,
) : Event()
