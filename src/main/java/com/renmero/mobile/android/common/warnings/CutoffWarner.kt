/*
 * Turns each basket emission into at most one active cutoff and queues timed user messages for it,
 * published as one-shot Events on a LiveData. handleBasket derives a ScheduledCutoff or null.
 * updateCutoff then compares it with the current scheduler: a different cutoff clears the old one
 * and schedules anew, an equal one (same date and type) is kept, and null clears. scheduleCutoff
 * takes a fresh scheduler from the factory and registers a warning before the date. For orders it
 * also registers an expiry message at the date, and every callback ends in postMessage.
 */
package com.renmero.mobile.android.common.warnings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.domain.model.Basket

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Singleton

import org.joda.time.DateTime

import timber.log.Timber

/**
 * Schedules important messages for the user.
 */
@OpenForTesting
@Singleton
internal open class CutoffWarner(
    basketManager: BasketManager,
    appSchedulers: AppSchedulers,
    private val cutoffSchedulerFactory: CutoffSchedulerFactory
) {

    /**
     * Null means nothing is scheduled, and updateCutoff relies on this to tell a first cutoff from
     * a repeated one.
     */
    private var scheduler: CutoffScheduler? = null
    private val disposables = CompositeDisposable()

    /**
     * A null value means no message is pending; clearCutoff posts it.
     */
    private val messages = MutableLiveData<Event<WarnerMessage>?>()

    /**
     * Basket loading is subscribed on the io scheduler, but handleBasket runs on the ui scheduler,
     * so scheduler changes driven by the basket happen there.
     */
    init {
        basketManager
            .basketObservable
            .subscribeOn(appSchedulers.io())
            .observeOn(appSchedulers.ui())
            .subscribe { handleBasket(it) }
            .also { disposables.add(it) }
    }

    private fun handleBasket(basket: Basket) {
        val cutoffDate: DateTime?
        val cutoffType: CutoffType
        // With an order, only the order's cutoffTime is used: a null cutoffTime clears the cutoff
        // rather than falling back to the fulfilment expiry.
        if (basket.hasOrder) {
            cutoffDate = basket.cutoffTime
            cutoffType = CutoffType.Order
        } else {
            cutoffDate = basket.details.fulfillment?.expiryTime
            cutoffType = CutoffType.Slot
        }
        if (cutoffDate != null) {
            updateCutoff(ScheduledCutoff(cutoffDate, cutoffType))
        } else {
            updateCutoff(null)
        }
    }

    private fun postMessage(time: DateTime, messageType: WarnerMessage.Type) {
        // postValue hands the value over to the main thread, so callbacks running on the
        // scheduler's dispatcher may call this.
        messages.postValue(Event(WarnerMessage(time, messageType)))
    }

    open fun clearCutoff() {
        scheduler?.cancel()
        scheduler = null
        // Observers receive null, so the last message is no longer current.
        messages.postValue(null)
    }

    private fun scheduleCutoff(scheduledCutoff: ScheduledCutoff) {
        scheduler = cutoffSchedulerFactory.create()
        when (scheduledCutoff.type) {
            CutoffType.Slot -> scheduleWarning(
                scheduledCutoff,
                isWarning = true,
                messageType = WarnerMessage.Type.SlotExpireWarning
            )
            CutoffType.Order -> {
                scheduleWarning(
                    scheduledCutoff,
                    isWarning = true,
                    messageType = WarnerMessage.Type.OrderCutoffWarning
                )
                scheduleWarning(
                    scheduledCutoff,
                    isWarning = false,
                    messageType = WarnerMessage.Type.OrderCutoffExpired
                )
            }
        }
    }

    fun getMessages(): LiveData<Event<WarnerMessage>?> = messages

    private fun scheduleWarning(
        scheduledCutoff: ScheduledCutoff,
        isWarning: Boolean,
        messageType: WarnerMessage.Type
    ) {
        // Warnings fire DEFAULT_TIME_WARNING minutes early: a cutoff at 18:00 gives a warning at
        // 17:55, while the expiry message fires at 18:00 itself.
        val time = if (isWarning) scheduledCutoff.date.minusMinutes(DEFAULT_TIME_WARNING) else scheduledCutoff.date
        scheduler?.schedule(
            callback = { postMessage(time, messageType) },
            date = time,
            cutoff = scheduledCutoff
        )
        Timber.d("Scheduled: $messageType at $time")
    }

    private fun updateCutoff(newCutoff: ScheduledCutoff?) {
        when {
            // This holds only when an existing scheduler tracks another cutoff; with a null
            // scheduler the call yields null, which is not false, so control falls to the later
            // branches.
            newCutoff != null && scheduler?.isScheduled(newCutoff) == false -> {
                Timber.d("New different cutoff, scheduling new & clearing old.")
                clearCutoff()
                scheduleCutoff(newCutoff)
            }
            newCutoff != null && scheduler != null -> Timber.d("Scheduled cutoff is the same as old, ignoring.")
            newCutoff != null -> {
                Timber.d("The was no previous cutoff scheduled, scheduling new.")
                scheduleCutoff(newCutoff)
            }
            scheduler != null -> {
                Timber.d("No new cutoff to be scheduled, clearing old.")
                clearCutoff()
            }
            else -> Timber.d("No new or old cutoff, ignoring.")
        }
    }

    companion object {
        private const val DEFAULT_TIME_WARNING = 5
    }
}
