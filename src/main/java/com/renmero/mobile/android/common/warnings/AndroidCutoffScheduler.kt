package com.renmero.mobile.android.common.warnings

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.joda.time.DateTime

/**
 * Simple scheduler that can schedule callbacks to be run on the scheduler's dispatcher.
 * Only one cutoff's callbacks can be scheduled at a given time.
 */
@DelicateCoroutinesApi
internal class AndroidCutoffScheduler(private val dispatcher: CoroutineDispatcher) : CutoffScheduler {

    private var cutoff: ScheduledCutoff? = null
    private val jobs = mutableListOf<Job>()

    /**
     * A new cutoff cancels the callbacks pending for the previous one; callbacks for the same
     * cutoff (an order's warning and its expiry) are all kept.
     */
    override fun schedule(callback: () -> Unit, date: DateTime, cutoff: ScheduledCutoff) {
        if (cutoff != this.cutoff) cancel()
        jobs += launchTimer(millisUntil(date), callback)
        this.cutoff = cutoff
    }

    override fun isScheduled(cutoff: ScheduledCutoff) = cutoff == this.cutoff

    override fun cancel() {
        jobs.forEach { it.cancel() }
        jobs.clear()
    }

    /**
     * Past or current dates clamp to 0, so the callback runs at once; for example, a date 1500 ms
     * ago gives 0.
     */
    private fun millisUntil(date: DateTime): Long = (date.millis - DateTime.now().millis)
        .takeIf { it > 0 } ?: 0L

    private fun launchTimer(delayMillis: Long, action: () -> Unit): Job =
        GlobalScope.launch {
            delay(delayMillis)
            withContext(dispatcher) { action() }
        }
}
