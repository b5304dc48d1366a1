/*
 * Turns home-page actions into analytics objects. A seen category card becomes a card-impression
 * page component, and the category tap and the see-all tap become page events tied to the given
 * page view id. The mapper keeps no state; each call builds a fresh object from its arguments.
 */
package com.renmero.mobile.android.feature.home.analytics

import com.renmero.mobile.android.core.common.domain.model.browse.Category
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.feature.home.domain.model.CategoryImpressionInfo
import com.renmero.mobile.android.service.analytics.events.CardImpression
import com.renmero.mobile.android.service.analytics.events.PageComponentEvent
import com.renmero.mobile.android.service.analytics.events.PageEvent
import java.util.UUID
import javax.inject.Inject

/**
 * Builds the home page's own analytics: seen category cards, category taps and the "see all" tap.
 */
class HomeAnalyticsMapper @Inject constructor() {

    /**
     * Fields are content source, entry id and list position, in that order. The position goes as
     * its decimal text, so sequence 3 becomes "3".
     */
    fun toCardImpression(info: CategoryImpressionInfo): CardImpression =
        PageComponentEvent.PageComponent(
            type = PageComponentEvent.PageComponent.Type.CARD_IMPRESSION,
            fields = listOf(
                PageComponentEvent.PageComponent.Field(PageComponentEvent.PageComponent.Field.Type.CONTENT_SOURCE, info.categoryType.value),
                PageComponentEvent.PageComponent.Field(PageComponentEvent.PageComponent.Field.Type.ENTRY_ID, info.id),
                PageComponentEvent.PageComponent.Field(PageComponentEvent.PageComponent.Field.Type.LIST_SEQUENCE, info.sequence.toString()),
            ),
        )

    /**
     * Carries both the category's id and its name as page attributes.
     */
    fun toCategoryClickEvent(pageViewId: UUID, category: Category): PageEvent =
        PageEvent(
            pageViewId = pageViewId,
            type = PageEvent.Type(id = "HOMEPAGE_CATEGORY_CLICKED", description = "User clicked on a homepage category"),
            pageAttributes = listOf(
                PageEvent.PageAttribute("categoryId", category.id),
                PageEvent.PageAttribute("categoryName", category.name),
            ),
        )

    /**
     * Builds the see-all-categories click event, with one attribute naming the home page by its
     * PageId id.
     */
    fun toPageViewEvent(pageViewId: UUID): PageEvent =
        PageEvent(
            pageViewId = pageViewId,
            type = PageEvent.Type(id = "HOMEPAGE_SEE_ALL_CATEGORIES_CLICKED", description = "User clicked on see all categories"),
            pageAttributes = listOf(PageEvent.PageAttribute("page", PageId.HOMEPAGE.id)),
        )
}
