package com.renmero.mobile.android.analytics.cutoff

import androidx.lifecycle.LiveData
import com.renmero.mobile.android.core.util.archcomponents.Event

/**
 * Posts an [AnalyticsMessage] when the basket's slot reservation expires.
 */
interface ICutoffAnalyticsPublisher {

    val messages: LiveData<Event<AnalyticsMessage>>

    val analyticsMessages: LiveData<Event<AnalyticsMessage>>
        get() = messages

    fun cancelScheduled()

    fun clear() = cancelScheduled()
}
