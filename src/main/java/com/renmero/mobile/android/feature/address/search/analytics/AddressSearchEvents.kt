/*
 * Defines three analytics events for the address search. Each is reported to Firebase under a
 * fixed event name with a bundle of string parameters. Every event carries a correlation id,
 * written as its UUID string, so the events of one search can be linked.
 */
package com.renmero.mobile.android.feature.address.search.analytics

import androidx.core.os.bundleOf
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import java.util.UUID

/** The customer left the address search without choosing: the last term and the failed ones, masked. */
data class AbandonedAddressSearchEvent(
    val correlationId: UUID,
    val searchTerm: String,
    val previousSearchTerms: String,
) : Event(), FirebaseReportable {
    /**
     * Sends the search term and previous terms exactly as passed in; no masking happens in this
     * class.
     */
    override fun toFirebaseEvent(services: FirebaseReporterServices) = FirebaseAnalyticsEvent(
        "address_search_abandoned",
        bundleOf("correlation_id" to correlationId.toString(), "search_term" to searchTerm, "previous_search_terms" to previousSearchTerms),
    )
}

/** The customer chose an address found by the search. */
data class AddressSelectedEvent(
    val correlationId: UUID,
    val searchTerm: String,
    val failedSearchTerms: String,
) : Event(), FirebaseReportable {
    /**
     * The failed terms go under failed_search_terms, not previous_search_terms as in the abandoned
     * event.
     */
    override fun toFirebaseEvent(services: FirebaseReporterServices) = FirebaseAnalyticsEvent(
        "address_search_selected",
        bundleOf("correlation_id" to correlationId.toString(), "search_term" to searchTerm, "failed_search_terms" to failedSearchTerms),
    )
}

/** The address chosen can't be delivered to. */
data class UndeliverableAddressEvent(
    val correlationId: UUID,
    val addressName: String,
) : Event(), FirebaseReportable {
    /**
     * Sends the address name exactly as given, alongside the correlation id.
     */
    override fun toFirebaseEvent(services: FirebaseReporterServices) = FirebaseAnalyticsEvent(
        "address_undeliverable",
        bundleOf("correlation_id" to correlationId.toString(), "address_name" to addressName),
    )
}
