/*
 * Turns a filter choice into the Firebase apply_filter event, flattening the filter groups into
 * one string next to the location and the remaining product count.
 */
package com.renmero.mobile.android.service.analytics.events

import android.os.Bundle
import com.renmero.mobile.android.core.common.domain.model.FilterGroup
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices

/**
 * The user filtered a product list at [location]: the filters chosen in [filterGroups], leaving [totalProducts].
 */
data class ApplyFilterEvent(
    val location: EventLocation,
    val filterGroups: List<FilterGroup>,
    val totalProducts: Int,
) : Event(), FirebaseReportable {

    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent = FirebaseAnalyticsEvent(
        name = "apply_filter",
        bundle = Bundle().apply {
            putString("location", location.analyticsName)
            // Groups are joined with semicolons and their selected filter ids with commas: group
            // brand with a and b selected plus group size with none selected gives brand=a,b;size=
            // so groups with nothing selected still appear with an empty value.
            putString(
                "filters",
                filterGroups.joinToString(";") { group ->
                    group.id + "=" + group.filters.filter { it.isSelected }.joinToString(",") { it.id }
                },
            )
            putInt("total_products", totalProducts)
        },
    )
}
