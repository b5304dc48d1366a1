/*
 * Builds the analytics event recorded when a tab of the promotions container is chosen, tied to
 * the page view it happened under.
 */
package com.renmero.mobile.android.feature.browse.ui.promotionscontainer

import com.renmero.mobile.android.core.common.domain.model.browse.Category
import com.renmero.mobile.android.service.analytics.events.PageEvent
import java.util.UUID
import javax.inject.Inject

/** The container's analytics events: a tab chosen, under the page view shown. */
class BrowsePromotionsContainerAnalyticsMapper @Inject constructor() {

    /**
     * The tab attribute carries the category's tag reference id, so tabs are told apart by
     * category rather than by position.
     */
    fun tabSelected(pageViewId: UUID, category: Category) = PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(id = "PROMOTIONS_TAB_SELECTED", description = "A tab of the promotions container is chosen"),
        pageAttributes = listOf(PageEvent.PageAttribute("tab", category.tagReference.id)),
    )
}
