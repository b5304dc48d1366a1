package com.renmero.mobile.android.core.service.analytics

/**
 * Identifies one analytics session; every event recorded in the session carries it.
 */
data class AnalyticsSessionId(val value: String)
