/*
 * Reports that a recipe banner was shown. Firebase gets view_recipe_card with a bundle holding the
 * same keys as the click event. For web, one RECIPE_IMPRESSION page component is wrapped in a
 * PageComponentEvent for this page view, and that event's toWebEvent produces the output. Both
 * helpers take the event as a parameter rather than reading their own receiver.
 */
package com.renmero.mobile.android.lib.advertisement.analytics.event

import android.os.Bundle
import com.renmero.mobile.android.lib.advertisement.domain.model.RecipeBanner
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.events.PageComponentEvent
import com.renmero.mobile.android.service.analytics.events.PageComponentEvent.PageComponent
import com.renmero.mobile.android.service.analytics.events.PageComponentEvent.PageComponent.Field
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import com.renmero.mobile.android.service.analytics.reporters.web.WebReportable
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices
import java.util.UUID

/**
 * Event used to track the impression of a [RecipeBanner]
 */
data class RecipeAdBannerImpressionEvent(
    val pageViewId: UUID,
    val banner: RecipeBanner,
    val list: String,
    val index: Int
) : Event(), WebReportable, FirebaseReportable {
    override fun toFirebaseEvent(services: FirebaseReporterServices) =
        FirebaseAnalyticsEvent("view_recipe_card", buildBundle(this))

    /**
     * The wrapper gets this event's id, so its web output shares the id of the impression it
     * stands for.
     */
    override fun toWebEvent(services: WebReporterServices) =
        this
            .let { event ->
                PageComponentEvent(
                    this.pageViewId,
                    listOf(buildPageComponent(event))
                )
                    .apply { setEventId(event.getEventId()) }
            }
            .toWebEvent(services)

    /**
     * The keys match the click event's bundle, and servings is again left out when null.
     */
    fun buildBundle(event: RecipeAdBannerImpressionEvent): Bundle =
        Bundle().apply {
            putString("id", event.banner.recipeId)
            putString("name", event.banner.recipeName)
            event.banner.servings?.let { putString("servings", it.count.toString()) }
            putString("total_time", event.banner.totalTime.toString())
            putInt("index", event.index)
            putString("list", event.list)
        }

    /**
     * The four fixed fields come first, with index sent as SEQUENCE; the list is mutable so
     * servings can be appended last, and only when present.
     */
    fun buildPageComponent(event: RecipeAdBannerImpressionEvent) =
        PageComponent(
            type = PageComponent.Type.RECIPE_IMPRESSION,
            fields = mutableListOf(
                Field(
                    type = Field.Type.RECIPE_ID,
                    value = event.banner.recipeId
                ),
                Field(
                    type = Field.Type.RECIPE_NAME,
                    value = event.banner.recipeName
                ),
                Field(
                    type = Field.Type.RECIPE_TOTAL_TIME,
                    value = event.banner.totalTime.toString()
                ),
                Field(
                    type = Field.Type.SEQUENCE,
                    value = event.index.toString()
                )
            ).apply {
                // Both let calls skip when servings is null, so no RECIPE_SERVES field is added.
                event
                    .banner
                    .servings
                    ?.let { Field(Field.Type.RECIPE_SERVES, it.count.toString()) }
                    ?.let { add(it) }
            }
        )
}
