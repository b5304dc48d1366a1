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
 * Simple scheduler that can schedule a callback to be run on the scheduler's dispatcher.
 * Only one callback can be scheduled at a given time.
 */
@DelicateCoroutinesApi
internal class AndroidCutoffScheduler(private val dispatcher: CoroutineDispatcher) : CutoffScheduler {

    private var cutoff: ScheduledCutoff? = null
    private var job: Job? = null

    /**
     * Any pending job is cancelled first, so only the latest call's callback can fire, and the
     * stored cutoff is replaced.
     */
    override fun schedule(callback: () -> Unit, date: DateTime, cutoff: ScheduledCutoff) {
        job?.cancel()
        job = launchTimer(millisUntil(date), callback)
        this.cutoff = cutoff
    }

    override fun isScheduled(cutoff: ScheduledCutoff) = cutoff == this.cutoff

    override fun cancel() {
        job?.cancel()
        job = null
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
