/*
 * Reports a tap on a recipe banner. Firebase gets select_recipe_card with the recipe id, name,
 * servings, total time, list index and list name. The web reporter gets a PageEvent labelled
 * RECIPE_CLICKED, carrying the recipe id as an attribute, and that event's own toWebEvent builds
 * the output.
 */
package com.renmero.mobile.android.lib.advertisement.analytics.event

import android.os.Bundle
import com.renmero.mobile.android.lib.advertisement.domain.model.RecipeBanner
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.events.PageEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import com.renmero.mobile.android.service.analytics.reporters.web.WebReportable
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices
import java.util.UUID

/**
 * Event used to track the click of a [RecipeBanner]
 */
data class RecipeAdBannerClickEvent(
    val pageViewId: UUID,
    val banner: RecipeBanner,
    val list: String,
    val index: Int
) : Event(), WebReportable, FirebaseReportable {
    override fun toFirebaseEvent(services: FirebaseReporterServices) =
        Bundle()
            .apply {
                putString("id", banner.recipeId)
                putString("name", banner.recipeName)
                // The servings key is left out when the banner has no servings, rather than sent
                // empty.
                banner.servings?.let { putString("servings", it.count.toString()) }
                putString("total_time", banner.totalTime.toString())
                // index is the only value stored as an Int; all the others are strings.
                putInt("index", index)
                putString("list", list)
            }
            .let { FirebaseAnalyticsEvent("select_recipe_card", it) }

    /**
     * Passing this as event lets PageEvent take the event's own data, such as its event id, for
     * the web output.
     */
    override fun toWebEvent(services: WebReporterServices) =
        PageEvent(
            event = this,
            pageViewId = pageViewId,
            eventLabel = "RECIPE_CLICKED",
            eventValue = "User clicked on a recipe card",
            attributes = mutableListOf(PageEvent.PageAttribute("RECIPE_ID", banner.recipeId))
        )
            .toWebEvent(services)
}
