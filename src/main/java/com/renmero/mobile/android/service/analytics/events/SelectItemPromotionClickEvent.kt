/*
 * Turns a click on a product's promotional link into two analytics payloads: a Firebase event
 * named select_item_promotion that carries product and promotion details as string parameters, and
 * a web page-event string built by PageEvent. Each reporter calls its own conversion method, and
 * the two methods are independent. They draw on different fields: Firebase uses the reference
 * objects and the display names, while the web event uses the plain productId and
 * promotionReference strings.
 */
package com.renmero.mobile.android.service.analytics.events

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import com.renmero.mobile.android.service.analytics.reporters.web.WebReportable
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices
import java.util.UUID

@StabilityInferred(parameters = 0)
data class SelectItemPromotionClickEvent(
    val pageViewId: UUID,
    val retailerProductId: RetailerProductReference,
    val productName: String,
    val productId: String,
    val index: String,
    val promotionReference: String,
    val retailerPromotionReference: RetailerPromotionReference,
    val promotionName: String,
    val list: String
) : Event(), FirebaseReportable, WebReportable {

    /**
     * Each value is stored with putString, so the typed references go in as their toString() text
     * and index stays a string as it was given.
     */
    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = "select_item_promotion",
            bundle = Bundle().apply {
                putString("id", retailerProductId.toString())
                putString("name", productName)
                putString("index", index)
                // The promotion id here comes from retailerPromotionReference, not from
                // promotionReference, which the web event sends as promotionId.
                putString("promotion_id", retailerPromotionReference.toString())
                putString("promotion_name", promotionName)
                putString("list", list)
            }
        )

    /**
     * The click is tied to pageViewId and sends only productId and promotionId; serialising is
     * left to PageEvent.toWebEvent with the same services.
     */
    override fun toWebEvent(services: WebReporterServices): String =
        PageEvent(
            pageViewId,
            PageEvent.Type("PROMO_LINK_CLICKED", "User clicked on a promotional link"),
            listOf(
                PageEvent.PageAttribute("productId", productId),
                PageEvent.PageAttribute("promotionId", promotionReference),
            )
        ).toWebEvent(services)
}
