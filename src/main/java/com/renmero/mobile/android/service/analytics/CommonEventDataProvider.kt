package com.renmero.mobile.android.service.analytics

/**
 * Provides common event data for events that need it.
 */
interface CommonEventDataProvider {

    /**
     * Provides data common for events.
     *
     * This method should return [CommonEventData] instance each time it's called,
     * each data should be current for the time it's called.
     */
    fun get(): CommonEventData
}
