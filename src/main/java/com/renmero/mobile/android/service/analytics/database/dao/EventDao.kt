package com.renmero.mobile.android.service.analytics.database.dao

import com.renmero.mobile.android.service.analytics.database.entity.Event

/**
 * The web analytics events waiting to be uploaded, oldest first.
 */
interface EventDao {

    fun insert(event: Event)

    /**
     * Up to [limit] events, in the order they were stored.
     */
    fun oldest(limit: Int): List<Event>

    fun delete(ids: List<Long>)

    fun count(): Int
}
