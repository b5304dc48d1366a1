package com.renmero.mobile.android.feature.basket.analytics.event

import com.renmero.mobile.android.feature.basket.ui.BasketViewType
import java.util.UUID

/**
 * The basket's products were drawn as [viewType] on the page [pageViewId], stamped in once the page is known
 * (declared nowhere, written from the basket view model's calls); BasketPageEventMapper makes it a page event.
 */
data class BasketChangeViewTypeEvent(
    val viewType: BasketViewType,
    val pageViewId: UUID? = null,
)
