package com.renmero.mobile.android.core.service.analytics

import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the session id in the preference store, where the HTTP header supplier also reads it. A
 * new id is made on the first read and on every refresh.
 */
@Singleton
class AnalyticsSessionIdProviderImpl @Inject constructor(
    private val preferenceStore: PreferenceStore
) : AnalyticsSessionIdProvider {

    @Synchronized
    override fun get(): AnalyticsSessionId {
        if (preferenceStore.analyticsSessionId.isEmpty()) {
            refreshSessionId()
        }
        return AnalyticsSessionId(preferenceStore.analyticsSessionId)
    }

    @Synchronized
    override fun refreshSessionId() {
        preferenceStore.analyticsSessionId = UUID.randomUUID().toString()
    }
}
