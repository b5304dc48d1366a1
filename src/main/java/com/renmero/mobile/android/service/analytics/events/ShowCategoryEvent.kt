/*
 * Reports that a category was shown, described by its breadcrumb trail from the root down to the
 * current category, to Firebase. useGa4Format picks one of two Firebase payloads. The GA4 one
 * splits the trail into the current category and up to five numbered ancestors. The
 * universal-analytics one sends the whole trail as one slash path, which is built lazily by the
 * companion helper.
 */
package com.renmero.mobile.android.service.analytics.events

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import com.renmero.mobile.android.core.common.domain.model.browse.Breadcrumb
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import com.renmero.mobile.android.service.analytics.reporters.salesforce.SalesforceReportable

@StabilityInferred(parameters = 0)
data class ShowCategoryEvent(
    val breadcrumbs: List<Breadcrumb>,
    val useGa4Format: Boolean
) : Event(),
    FirebaseReportable,
    SalesforceReportable {

    /**
     * This is computed once, on first access, and then cached. Breadcrumbs A, B, C give "/A/B/C",
     * and an empty list gives "/".
     */
    val breadcrumbPath: String by lazy {
        buildBreadcrumbPath(this)
    }

    /**
     * Only the universal-analytics branch reads breadcrumbPath, so the GA4 branch never builds it.
     */
    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent = if (useGa4Format) {
        toGa4Event()
    } else {
        toUniversalAnalyticsEvent()
    }

    /**
     * The breadcrumb list must not be empty, because last() throws NoSuchElementException on an
     * empty list.
     */
    fun toGa4Event(): FirebaseAnalyticsEvent {
        val currentCategory = breadcrumbs.last()
        // dropLast(1) removes only the current breadcrumb. For A, B, C, category1 is A and
        // category2 is B.
        val previousCategories = breadcrumbs.dropLast(1)

        // Ancestors that are absent go into the bundle with a null value instead of being left
        // out. With one breadcrumb, category1 through category5 and category_more are all null.
        return FirebaseAnalyticsEvent(
            name = "view_category",
            bundle = bundleOf(
                "id" to currentCategory.id,
                "name" to currentCategory.name,
                "category1" to previousCategories.takeIf { it.isNotEmpty() }?.get(0)?.name,
                "category2" to previousCategories.takeIf { it.size >= 2 }?.get(1)?.name,
                "category3" to previousCategories.takeIf { it.size >= 3 }?.get(2)?.name,
                "category4" to previousCategories.takeIf { it.size >= 4 }?.get(3)?.name,
                "category5" to previousCategories.takeIf { it.size >= 5 }?.get(4)?.name,
                "category_more" to if (previousCategories.size > 5) {
                    // Ancestors after the fifth are folded into one value. With seven previous
                    // categories A to G, category5 is E and category_more is "F/G".
                    previousCategories.slice(5..previousCategories.lastIndex)
                        .joinToString("/") { it.name }
                } else {
                    null
                },
            )
        )
    }

    /**
     * Unlike the GA4 path, this one accepts an empty trail: categoryName becomes "/" and
     * eventLabel is left out.
     */
    fun toUniversalAnalyticsEvent(): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = "universal_analytics_event",
            Bundle().apply {
                putString("eventCategory", "Catalogue")
                putString("eventAction", "ShowCategory")
                putString("categoryName", breadcrumbPath)
                breadcrumbs.lastOrNull()?.id?.let { putString("eventLabel", it) }
            }
        )

    companion object {
        private fun buildBreadcrumbPath(event: ShowCategoryEvent): String = event.breadcrumbs
            .joinToString(prefix = "/", separator = "/") { it.name }
    }
}
