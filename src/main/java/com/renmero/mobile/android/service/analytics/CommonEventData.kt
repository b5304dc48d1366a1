/*
 * Immutable snapshot of the context shared by analytics events. The session id and page view id
 * are nullable, so this data can be produced before either of them is known.
 */
package com.renmero.mobile.android.service.analytics

import com.renmero.mobile.android.core.service.analytics.AnalyticsSessionId
import com.renmero.mobile.android.core.service.analytics.NetworkConnectionType
import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.core.util.LanguageTag
import java.util.UUID
import org.joda.time.DateTime

@OpenForTesting
data class CommonEventData(
    val connectionType: NetworkConnectionType,
    val eventId: UUID,
    val analyticsSessionId: AnalyticsSessionId?,
    val time: DateTime,
    val languageTag: LanguageTag,
    val pageViewId: UUID?
)
