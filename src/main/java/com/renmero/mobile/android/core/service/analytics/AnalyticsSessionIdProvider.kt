/*
 * Returns the current analytics session id and can replace it.
 */
package com.renmero.mobile.android.core.service.analytics

interface AnalyticsSessionIdProvider {
    fun get(): AnalyticsSessionId
    fun refreshSessionId()
}
