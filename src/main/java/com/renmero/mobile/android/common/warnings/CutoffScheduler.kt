package com.renmero.mobile.android.common.warnings

import org.joda.time.DateTime

/**
 * Runs a callback at a given time, for one cutoff at a time.
 */
internal interface CutoffScheduler {

    fun schedule(callback: () -> Unit, date: DateTime, cutoff: ScheduledCutoff)

    fun isScheduled(cutoff: ScheduledCutoff): Boolean

    fun cancel()
}
