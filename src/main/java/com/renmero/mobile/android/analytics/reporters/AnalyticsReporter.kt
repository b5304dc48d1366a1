package com.renmero.mobile.android.analytics.reporters

import com.renmero.mobile.android.service.analytics.Event

/**
 * One receiver of analytics events. Each reporter takes the events whose reportable kind it knows
 * and ignores the rest.
 */
interface AnalyticsReporter {

    fun report(event: Event)
}

/**
 * A reporter that attributes the events it sends to the signed-in user.
 */
interface UserAttributingReporter : AnalyticsReporter {

    /**
     * Forgets the user, so that later events are sent without them.
     */
    fun resetUser()
}
