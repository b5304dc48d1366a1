/*
 * Describes a click on a recipe collection banner for two reporters: Firebase gets
 * "select_recipe_collection_card" with the banner id, name, list and position, and the web
 * reporter gets a page event tied to the page view it happened in.
 */
package com.renmero.mobile.android.lib.advertisement.analytics.event

import android.os.Bundle
import com.renmero.mobile.android.lib.advertisement.domain.model.CollectionBanner
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.events.PageEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import com.renmero.mobile.android.service.analytics.reporters.salesforce.SalesforceReportable
import com.renmero.mobile.android.service.analytics.reporters.web.WebReportable
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices
import java.util.UUID

data class RecipeCollectionAdBannerClickEvent(
    val banner: CollectionBanner,
    val list: String,
    val index: Int,
    val pageViewId: UUID,
) : Event(), FirebaseReportable, WebReportable, SalesforceReportable {

    /**
     * The keys and values here are the same as in the impression event's bundle, so Firebase
     * clicks and views of one card share their parameters.
     */
    private fun buildBundle() = Bundle().apply {
        putString("id", banner.id)
        putString("name", banner.name)
        putString("list", list)
        putInt("index", index)
    }

    override fun toFirebaseEvent(services: FirebaseReporterServices) =
        FirebaseAnalyticsEvent("select_recipe_collection_card", buildBundle())

    /**
     * The web event carries only the collection id as an attribute; the name, list and index reach
     * Firebase alone.
     */
    override fun toWebEvent(services: WebReporterServices) =
        PageEvent(
            this,
            pageViewId,
            "RECIPE_COLLECTION_CLICKED",
            "User Clicked Collection Impression from the Displayed Collections",
            listOf(
                PageEvent.PageAttribute("RECIPE_COLLECTION_ID", banner.id),
            ),
        ).toWebEvent(services)
}
