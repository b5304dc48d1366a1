/*
 * Analytics events for componentised pages. Each data class carries a page view id and the
 * component that was seen or tapped, and converts itself into a web event, a Firebase event, or
 * both. Impressions become a PageComponentEvent built from the private fields() helper plus
 * location and optional placement. Taps become a PageEvent through componentClick, which component
 * clicks and hero-image clicks share. The Firebase versions send the component's id and name as
 * promotion_id and promotion_name.
 */
package com.renmero.mobile.android.lib.shopinshop.analytics

import androidx.core.os.bundleOf
import com.renmero.mobile.android.core.common.domain.model.shopinshop.CategoryType
import com.renmero.mobile.android.core.common.domain.model.shopinshop.Component
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.events.PageComponentEvent
import com.renmero.mobile.android.service.analytics.events.PageEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import com.renmero.mobile.android.service.analytics.reporters.web.WebReportable
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices
import java.util.UUID

/**
 * Three fields that every component report carries: entry id, entry name, and the enum name of the
 * component's type as the format.
 */
private fun Component.fields(): List<PageComponentEvent.PageComponent.Field> = listOf(
    PageComponentEvent.PageComponent.Field(PageComponentEvent.PageComponent.Field.Type.ENTRY_ID, id),
    PageComponentEvent.PageComponent.Field(PageComponentEvent.PageComponent.Field.Type.ENTRY_NAME, name),
    PageComponentEvent.PageComponent.Field(PageComponentEvent.PageComponent.Field.Type.FORMAT, type.name),
)

/**
 * A component of a componentised page was seen. [grid] marks one shown in a grid;
 * [includeBusinessConfigurationId] adds the campaign the component belongs to.
 */
data class ComponentImpressionEvent(
    val pageViewId: UUID,
    val component: Component,
    val grid: Boolean = false,
    val includeBusinessConfigurationId: Boolean = false,
) : Event(), WebReportable {
    // Location is always added, as "grid" or "list". listOfNotNull drops placement unless the flag
    // is set and campaignId is present, so the list holds four or five fields. For example,
    // grid=false and includeBusinessConfigurationId=true with campaignId "c1" gives ENTRY_ID,
    // ENTRY_NAME, FORMAT, LOCATION=list, PLACEMENT=c1.
    override fun toWebEvent(services: WebReporterServices): String =
        PageComponentEvent(
            pageViewId = pageViewId,
            components = listOf(
                PageComponentEvent.PageComponent(
                    type = PageComponentEvent.PageComponent.Type.IMAGE_IMPRESSION,
                    fields = component.fields() +
                        listOfNotNull(
                            PageComponentEvent.PageComponent.Field(PageComponentEvent.PageComponent.Field.Type.LOCATION, if (grid) "grid" else "list"),
                            component.campaignId.takeIf { includeBusinessConfigurationId }?.let {
                                // Reached only when the flag is true and campaignId is non-null.
                                // The campaign id goes into the placement field.
                                PageComponentEvent.PageComponent.Field(PageComponentEvent.PageComponent.Field.Type.PLACEMENT, it)
                            },
                        ),
                ),
            ),
        ).toWebEvent(services)
}

/**
 * A component of a grid was seen; reported to Firebase as a promotion view.
 */
data class GridComponentImpressionEvent(
    val pageViewId: UUID,
    val component: Component,
) : Event(), FirebaseReportable {
    /**
     * Only FirebaseReportable is implemented, so no web event is built for this class. pageViewId
     * is not part of the bundle.
     */
    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent("view_promotion", bundleOf("promotion_id" to component.id, "promotion_name" to component.name))
}

/**
 * A component of a page of [categoryType] was tapped.
 */
data class ComponentClickEvent(
    val pageViewId: UUID,
    val component: Component,
    val categoryType: CategoryType,
) : Event(), WebReportable, FirebaseReportable {
    /**
     * Shares componentClick with HeroImageClickEvent; only the event type id differs.
     */
    override fun toWebEvent(services: WebReporterServices): String =
        componentClick(pageViewId, component, categoryType, "COMPONENT_CLICKED").toWebEvent(services)

    /**
     * The type parameter is categoryType.value, the same value the web event puts in pageType.
     */
    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent("select_promotion", bundleOf("promotion_id" to component.id, "promotion_name" to component.name, "type" to categoryType.value))
}

/**
 * The hero image of a page of [categoryType] was tapped.
 */
data class HeroImageClickEvent(
    val pageViewId: UUID,
    val component: Component,
    val categoryType: CategoryType,
) : Event(), WebReportable {
    /**
     * Web only. It sends the same attributes as a component click, under the event type id
     * HERO_IMAGE_CLICKED.
     */
    override fun toWebEvent(services: WebReporterServices): String =
        componentClick(pageViewId, component, categoryType, "HERO_IMAGE_CLICKED").toWebEvent(services)
}

/**
 * The id argument becomes the event type id, and the description is the same for both callers.
 * Component id, component name and the category type's value become the componentId, componentName
 * and pageType attributes.
 */
private fun componentClick(pageViewId: UUID, component: Component, categoryType: CategoryType, id: String) =
    PageEvent(
        pageViewId = pageViewId,
        type = PageEvent.Type(id = id, description = "User clicked on a component"),
        pageAttributes = listOf(
            PageEvent.PageAttribute("componentId", component.id),
            PageEvent.PageAttribute("componentName", component.name),
            PageEvent.PageAttribute("pageType", categoryType.value),
        ),
    )
