/*
 * Firebase analytics event named use_loyalty that carries an optional transaction id, loyalty
 * amount and group id as bundle parameters.
 */
package com.renmero.mobile.android.analytics

import androidx.core.os.bundleOf
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices

/**
 * The internal constructor restricts creating this event to its own module.
 */
class UseLoyaltyEvent internal constructor(
    private val transactionId: String?,
    private val loyaltyAmount: Double?,
    private val groupId: String?
) : Event(), FirebaseReportable {

    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = "use_loyalty",
            params = bundleOf().apply {
                // Each parameter is added only when it is non-null, so absent values are left out
                // of the bundle. With all three null, the event is sent with no parameters.
                transactionId?.let {
                    putString("osp_transaction_id", it)
                }
                loyaltyAmount?.let {
                    putDouble("loyalty_amount", it)
                }
                groupId?.let {
                    putString("group_id", it)
                }
            }
        )
}
