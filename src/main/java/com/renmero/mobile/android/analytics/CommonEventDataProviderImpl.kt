/*
 * Builds a fresh CommonEventData from the injected providers on every get() call. The data holds
 * the network type, a new random event id, the analytics session id, the current time, the
 * language tag and the current page view id.
 */
package com.renmero.mobile.android.analytics

import com.renmero.mobile.android.core.common.analytics.CoroutinesPageViewIdHolder
import com.renmero.mobile.android.core.service.analytics.AnalyticsSessionIdProvider
import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.core.util.LanguageTag
import com.renmero.mobile.android.core.util.time.TimeProvider
import com.renmero.mobile.android.core.util.uuid.UuidProvider
import com.renmero.mobile.android.network.NetworkTypeProvider
import com.renmero.mobile.android.service.analytics.CommonEventData
import com.renmero.mobile.android.service.analytics.CommonEventDataProvider

@OpenForTesting
open class CommonEventDataProviderImpl(
    private val networkTypeProvider: NetworkTypeProvider,
    private val uuidProvider: UuidProvider,
    private val timeProvider: TimeProvider,
    private val analyticsSessionIdProvider: AnalyticsSessionIdProvider,
    private val languageTag: LanguageTag,
    private val pageViewIdHolder: CoroutinesPageViewIdHolder

) : CommonEventDataProvider {
    /**
     * Nothing is cached: each call queries every provider again, so eventId and time are produced
     * anew per call. pageViewId reads the flow's current value without suspending and is null when
     * no page view is held.
     */
    override fun get() = CommonEventData(
        connectionType = networkTypeProvider.currentNetworkType(),
        eventId = uuidProvider.randomUuid(),
        analyticsSessionId = analyticsSessionIdProvider.get(),
        time = timeProvider.now(),
        languageTag = languageTag,
        pageViewId = pageViewIdHolder.pageViewIdFlow.value?.pageViewId
    )
}
