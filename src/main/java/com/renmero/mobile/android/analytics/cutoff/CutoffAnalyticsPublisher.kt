/*
 * Schedules analytics messages for the basket's slot expiry and publishes them through LiveData
 * when they fire. On construction it subscribes to basket updates. Each basket is turned into an
 * optional cutoff, and updateCutoff compares that cutoff with the current scheduler to cancel,
 * replace or keep it. When the scheduled time arrives, the callback posts an AnalyticsMessage for
 * observers of messages. The cutoffScheduler field holds the pending schedule and is replaced from
 * the basket callback.
 */
package com.renmero.mobile.android.analytics.cutoff

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.renmero.mobile.android.common.warnings.CutoffScheduler
import com.renmero.mobile.android.common.warnings.CutoffSchedulerFactory
import com.renmero.mobile.android.common.warnings.CutoffType
import com.renmero.mobile.android.common.warnings.ScheduledCutoff
import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.domain.model.Basket

import javax.inject.Singleton

import org.joda.time.DateTime

import timber.log.Timber

@OpenForTesting
@Singleton
class CutoffAnalyticsPublisher(
    private val basketManager: BasketManager,
    private val appSchedulers: AppSchedulers,
    private val cutoffSchedulerFactory: CutoffSchedulerFactory
) : ICutoffAnalyticsPublisher {
    private val messageLiveData: MutableLiveData<Event<AnalyticsMessage>> = MutableLiveData()
    override val messages: LiveData<Event<AnalyticsMessage>> = messageLiveData

    /**
     * Scheduler of the cutoff now pending; null means nothing is scheduled.
     */
    private var cutoffScheduler: CutoffScheduler? = null

    private fun postMessage(messageType: AnalyticsMessage.Type, triggerTime: DateTime) {
        Timber.d("Posted: $messageType at $triggerTime")
        // postValue can be called from any thread; if several values are posted before the main
        // thread runs, only the last is delivered.
        messageLiveData.postValue(Event(AnalyticsMessage(triggerTime, messageType)))
    }

    override fun cancelScheduled() {
        cutoffScheduler?.cancel()
        cutoffScheduler = null
    }

    private fun onBasketChanged(basket: Basket) {
        updateCutoff(basket.scheduledCutoffFor())
    }

    /**
     * Exempt baskets and baskets without a fulfillment expiry give null, which cancels any pending
     * cutoff; otherwise the cutoff is always of type Slot.
     */
    private fun Basket.scheduledCutoffFor() = when {
        isCutoffExempt -> null
        else -> details.fulfillment?.expiryTime?.let {
            ScheduledCutoff(
                type = CutoffType.Slot,
                date = it
            )
        }
    }

    private fun scheduleCutoff(scheduledCutoff: ScheduledCutoff) {
        // A fresh scheduler is created for each cutoff, so the previous one must be cancelled
        // before this assignment, as updateCutoff does.
        cutoffScheduler = cutoffSchedulerFactory()

        when (scheduledCutoff.type) {
            CutoffType.Slot -> scheduleMessage(scheduledCutoff, AnalyticsMessage.Type.SlotExpiredMessage)
            // Order cutoffs post no message; scheduledCutoffFor never produces them here.
            CutoffType.Order -> Unit
        }
    }

    private fun scheduleMessage(scheduledCutoff: ScheduledCutoff, messageType: AnalyticsMessage.Type) {
        val triggerTime = scheduledCutoff.date

        // triggerTime is captured so the message carries the scheduled expiry, which the reporter
        // later compares with the basket's expiry.
        cutoffScheduler?.schedule({ postMessage(messageType, triggerTime) }, triggerTime, scheduledCutoff)
        Timber.d("Scheduled: $messageType at $triggerTime")
    }

    private fun subscribeToBasket() {
        // Updates are received on io and handled on the main scheduler, so cutoffScheduler is read
        // and replaced from one thread.
        basketManager.basketObservable
            .subscribeOn(appSchedulers.io())
            .observeOn(appSchedulers.main())
            .subscribe { basket -> onBasketChanged(basket) }
    }

    private fun updateCutoff(scheduledCutoff: ScheduledCutoff?) {
        when {
            scheduledCutoff == null -> when {
                cutoffScheduler != null -> {
                    Timber.d("No new cutoff to be scheduled, clearing old.")
                    cancelScheduled()
                }
                else -> Timber.d("No new or old cutoff, ignoring.")
            }
            cutoffScheduler != null -> when {
                // When isScheduled reports that the new cutoff is not the one held, the old one is
                // cancelled before scheduling, so only one message stays pending.
                !cutoffScheduler!!.isScheduled(scheduledCutoff) -> {
                    Timber.d("New different cutoff, scheduling new & clearing old.")
                    cancelScheduled()
                    scheduleCutoff(scheduledCutoff)
                }
                else -> Timber.d("Scheduled cutoff is the same as old, ignoring.")
            }
            else -> {
                Timber.d("The was no previous cutoff scheduled, scheduling new.")
                scheduleCutoff(scheduledCutoff)
            }
        }
    }

    /**
     * Subscribing in init means tracking starts as soon as the publisher is constructed.
     */
    init {
        subscribeToBasket()
    }
}
