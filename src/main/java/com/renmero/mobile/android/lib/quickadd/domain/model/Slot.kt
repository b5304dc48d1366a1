package com.renmero.mobile.android.lib.quickadd.domain.model

import org.joda.time.DateTime

/**
 * The delivery window of a quick-add order, both as the server gives it and in the store's local time.
 */
data class Slot(
    val startTime: DateTime,
    val localizedStartTime: DateTime,
    val endTime: DateTime,
    val localizedEndTime: DateTime,
)
