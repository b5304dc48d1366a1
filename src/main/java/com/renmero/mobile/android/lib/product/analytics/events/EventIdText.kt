package com.renmero.mobile.android.lib.product.analytics.events

import com.renmero.mobile.android.service.analytics.Event

/** The event's id as the web analytics payloads carry it (lower case, "null" before the id is set). */
internal val Event.eventIdText: String
    get() = getEventIdText()
