/*
 * Keeps an ordered list of notifications in a StateFlow, newest first, and gives each one its own
 * hide timer. Adding a notification prepends it, marks it visible and starts a coroutine on the
 * main dispatcher that marks it hidden once its duration passes. The timer only flips visibility,
 * so an entry stays in the published list until removeNotification drops it from both the list and
 * the timer map.
 */
package com.renmero.mobile.android.core.ui.salt.notification

import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SaltNotificationController(dispatchers: AppCoroutinesDispatchers) : SaltNotificationObservable {

    private val stateFlow = MutableStateFlow(SaltNotificationList(emptyList()))
    val state = stateFlow.asStateFlow()

    /**
     * Timer bookkeeping keyed by the notification itself, so equal data shares one entry and one
     * pending job.
     */
    private val timers = mutableMapOf<SaltNotificationData, NotificationState>()

    private val scope = CoroutineScope(dispatchers.main())

    fun addNewNotification(data: SaltNotificationData, durationMillis: Long) {
        var updatedList = stateFlow.value.list

        updatedList = buildList {
            add(data)
            addAll(updatedList)
        }

        // Cancels any earlier timer for the same data before its entry is replaced, so an old job
        // cannot hide the re-added notification early.
        timers[data]?.job?.cancel()
        timers[data] = NotificationState(data = data, durationMillis = durationMillis)
        data.visibilityState.targetState = true

        stateFlow.update { it.copy(list = updatedList) }

        startNotificationTimer(data, durationMillis)
    }

    /**
     * Removing the map entry does not cancel a pending job.
     */
    fun removeNotification(data: SaltNotificationData) {
        timers.remove(data)
        val updatedList = stateFlow.value.list.filter { it != data }
        stateFlow.update { it.copy(list = updatedList) }
    }

    private fun startNotificationTimer(data: SaltNotificationData, durationMillis: Long) {
        timers[data]?.job?.cancel()
        // Hides the notification once its duration has elapsed
        val job = scope.launch {
            delay(durationMillis)
            data.visibilityState.targetState = false
        }
        // Stores the job on the entry created in addNewNotification; without an entry the job
        // still runs but is not tracked.
        timers[data]?.job = job
    }

    data class NotificationState(
        var data: SaltNotificationData,
        var durationMillis: Long,
        var job: Job? = null,
    )

    companion object
}
