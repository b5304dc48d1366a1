package com.renmero.mobile.android.service.analytics.events.performance

import android.os.Bundle
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import java.util.UUID
import org.joda.time.DateTime

/**
 * The start or end, at [timestamp], of loading the page [pageViewId] of the kind [type]: the time between the two is
 * how long the page took to load.
 */
data class PerformanceEvent(
    val pageViewId: UUID?,
    val timestamp: DateTime,
    val type: Type,
    val trigger: Trigger,
) : Event(), FirebaseReportable {

    enum class Trigger { START, STOP }

    sealed class Type(val name: String) {
        sealed class Load(name: String) : Type(name) {
            data object Catalog : Load("catalog")

            /** The product details ("back of pack") page. */
            data object Bop : Load("bop")

            /** The favourites list. */
            data object Favorites : Load("favorites")
        }

        data class Search(val searchTerm: String?) : Type("search")

        /** From the tap on "place order" to the order's confirmation. */
        data object PlaceOrder : Type("place_order")
    }

    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent = FirebaseAnalyticsEvent(
        name = "page_load_" + trigger.name.lowercase(),
        bundle = Bundle().apply {
            putString("page_view_id", pageViewId?.toString())
            putString("type", type.name)
            putLong("timestamp", timestamp.millis)
        },
    )
}
