/*
 * Two analytics events for home-page recipe components, each rendered for web reporting as a
 * PageEvent under its page view id. Both start with the same four attributes built by
 * recipeAttributes. The impression then adds the component's position, and the click adds position
 * and destination type. The impression takes its position as an Int and turns it into text, while
 * the click receives it already as a String.
 */
package com.renmero.mobile.android.lib.recipes.analytics.events

import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.events.PageEvent
import com.renmero.mobile.android.service.analytics.reporters.web.WebReportable
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices
import java.util.UUID

/**
 * A recipe component of the home page was seen, at [index] in its row.
 */
data class RecipeHomePageComponentImpressionEvent(
    val pageViewId: UUID,
    val contentId: String,
    val impressionId: String,
    val contentType: String,
    val experimentDecisions: List<String>,
    val index: Int,
) : Event(), WebReportable {
    /**
     * The attributes come in a fixed order: contentId, impressionId, contentType and
     * experimentDecisions, then position. An index of 2, for example, is sent as "2".
     */
    override fun toWebEvent(services: WebReporterServices): String =
        PageEvent(
            pageViewId = pageViewId,
            type = PageEvent.Type(id = "RECIPE_HOMEPAGE_COMPONENT_IMPRESSION", description = "Recipe component seen on the homepage"),
            pageAttributes = recipeAttributes(contentId, impressionId, contentType, experimentDecisions) +
                PageEvent.PageAttribute("position", index.toString()),
        ).toWebEvent(services)
}

/**
 * A recipe component of the home page was tapped, at [position] in its row.
 */
data class RecipeHomePageComponentClickEvent(
    val pageViewId: UUID,
    val contentId: String,
    val position: String,
    val impressionId: String,
    val contentType: String,
    val experimentDecisions: List<String>,
    val destinationType: String,
) : Event(), WebReportable {
    /**
     * Appends position and destinationType, in that order, after the shared four attributes, so
     * the click carries six attributes in all.
     */
    override fun toWebEvent(services: WebReporterServices): String =
        PageEvent(
            pageViewId = pageViewId,
            type = PageEvent.Type(id = "RECIPE_HOMEPAGE_COMPONENT_CLICKED", description = "Recipe component clicked on the homepage"),
            pageAttributes = recipeAttributes(contentId, impressionId, contentType, experimentDecisions) +
                listOf(PageEvent.PageAttribute("position", position), PageEvent.PageAttribute("destinationType", destinationType)),
        ).toWebEvent(services)
}

/**
 * Experiment decisions travel as one comma-joined value, so ["a", "b"] becomes "a,b".
 */
private fun recipeAttributes(contentId: String, impressionId: String, contentType: String, experimentDecisions: List<String>) =
    listOf(
        PageEvent.PageAttribute("contentId", contentId),
        PageEvent.PageAttribute("impressionId", impressionId),
        PageEvent.PageAttribute("contentType", contentType),
        PageEvent.PageAttribute("experimentDecisions", experimentDecisions.joinToString(",")),
    )
