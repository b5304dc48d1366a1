/*
 * Records a registration event through the analytics manager only when a retailer customer id is
 * known.
 */
package com.renmero.mobile.android.service.analytics

import com.renmero.mobile.android.service.analytics.events.RegistrationEvent

class RegistrationEventReporter(
    private val analyticsManager: AnalyticsManager
) {

    fun reportRegistration(
        retailerCustomerId: String?,
        ordersCountForLast90Days: Int?,
        hasActiveSubscription: Boolean
    ) {
        // A null id records nothing, while a null order count is passed on unchanged.
        retailerCustomerId?.let {
            analyticsManager.recordEvent(
                RegistrationEvent(
                    retailerCustomerId,
                    ordersCountForLast90Days,
                    hasActiveSubscription
                )
            )
        }
    }
}
