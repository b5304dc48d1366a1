/*
 * Reports a category selection to Firebase, flattening the path to that category into fixed bundle
 * keys. toFirebaseEvent reads history by index and puts the first five names in category1 to
 * category5. It joins any deeper names into category_more, alongside the selected category's name
 * and id and the location's analytics name.
 */
package com.renmero.mobile.android.service.analytics.events

import androidx.core.os.bundleOf
import com.renmero.mobile.android.core.common.domain.model.browse.Category
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.experiment.ExperimentReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices

data class SelectCategoryEvent(
    val selectedCategory: Category,
    val history: List<Category>,
    val location: EventLocation
) : Event(), FirebaseReportable, ExperimentReportable {

    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent {
        // getOrNull keeps short histories from failing: for a history of two categories, cat3 to
        // cat5 are null, and category_more is null as well.
        val cat1 = history.getOrNull(0)?.name
        val cat2 = history.getOrNull(1)?.name
        val cat3 = history.getOrNull(2)?.name
        val cat4 = history.getOrNull(3)?.name
        val cat5 = history.getOrNull(4)?.name
        // Levels beyond the fifth are reported together as one "/"-separated value
        val catMore = if (history.size > 5) history.drop(5).joinToString("/") { it.name } else null
        // Null levels are still handed to bundleOf, so they appear as keys holding null rather
        // than being left out. For seven levels ending F and G, category_more is F/G.
        val bundle = bundleOf(
            "name" to selectedCategory.name,
            "id" to selectedCategory.id,
            "location" to location.analyticsName,
            "category1" to cat1,
            "category2" to cat2,
            "category3" to cat3,
            "category4" to cat4,
            "category5" to cat5,
            "category_more" to catMore
        )
        return FirebaseAnalyticsEvent(
            name = "select_category",
            bundle = bundle
        )
    }
}
