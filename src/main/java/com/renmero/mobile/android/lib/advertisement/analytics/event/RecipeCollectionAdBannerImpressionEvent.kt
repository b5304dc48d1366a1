/*
 * Describes a recipe collection banner being shown, reported to Firebase as
 * "view_recipe_collection_card" and to the web reporter as a page component event. Both outputs
 * come from the same banner, list, index and page view id. On the web side the component event
 * takes over this event's id before conversion.
 */
package com.renmero.mobile.android.lib.advertisement.analytics.event

import android.os.Bundle
import com.renmero.mobile.android.lib.advertisement.domain.model.CollectionBanner
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.events.PageComponentEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import com.renmero.mobile.android.service.analytics.reporters.web.WebReportable
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices
import java.util.UUID

/**
 * Holds the same fields as the click event but is not Salesforce-reportable.
 */
data class RecipeCollectionAdBannerImpressionEvent(
    val banner: CollectionBanner,
    val list: String,
    val index: Int,
    val pageViewId: UUID,
) : Event(), FirebaseReportable, WebReportable {

    /**
     * The same four keys as the click bundle, so a view and a click of one card can be matched by
     * id, list and index.
     */
    private fun buildBundle() = Bundle().apply {
        putString("id", banner.id)
        putString("name", banner.name)
        putString("list", list)
        putInt("index", index)
    }

    override fun toFirebaseEvent(services: FirebaseReporterServices) =
        FirebaseAnalyticsEvent("view_recipe_collection_card", buildBundle())

    // The component event carries this event's id so both are reported as one.
    override fun toWebEvent(services: WebReporterServices) =
        PageComponentEvent(
            pageViewId,
            listOf(
                this.buildPageComponent(),
            ),
        ).apply { setEventId(this@RecipeCollectionAdBannerImpressionEvent.getEventId()) }.toWebEvent(services)

    /**
     * Declared as a member extension, so it can only be called inside this class. The fields go
     * out in the order id, name, sequence, and the index is sent as text: index 3 becomes "3".
     */
    fun RecipeCollectionAdBannerImpressionEvent.buildPageComponent() = PageComponentEvent.PageComponent(
        PageComponentEvent.PageComponent.Type.RECIPE_COLLECTION_IMPRESSION,
        listOf(
            PageComponentEvent.PageComponent.Field(
                PageComponentEvent.PageComponent.Field.Type.RECIPE_COLLECTION_ID,
                banner.id,
            ),
            PageComponentEvent.PageComponent.Field(
                PageComponentEvent.PageComponent.Field.Type.RECIPE_COLLECTION_NAME,
                banner.name,
            ),
            PageComponentEvent.PageComponent.Field(
                PageComponentEvent.PageComponent.Field.Type.SEQUENCE,
                index.toString(),
            ),
        ),
    )
}
