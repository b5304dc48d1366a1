/*
 * Carries a scheduled analytics message: the time it was due to fire and its kind.
 */
package com.renmero.mobile.android.analytics.cutoff

import org.joda.time.DateTime

data class AnalyticsMessage(
    val triggerTime: DateTime,
    val type: Type
) {
    sealed class Type {
        object SlotExpiredMessage : Type()
    }
}
