/*
 * Runs the queue check as a state machine. startQueue goes straight to SUCCESS when a ticket is
 * held. Otherwise it enters CHECKING and gives the QueueRunner a listener whose callbacks move the
 * state to QUEUEING, SUCCESS (after redeeming) or ERROR. State is published as LiveData for the
 * activity. If the activity resumes while QUEUEING, FORFEIT is posted after ENFORCE_FORFEIT_DELAY
 * unless cancelEnforcement removes it first.
 */
package com.renmero.mobile.android.feature.queue.ui

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renmero.mobile.android.feature.queue.data.TicketClerk
import com.renmero.mobile.android.feature.queue.engine.QueueRunner
import com.queue_it.androidsdk.QueueDisabledInfo
import com.queue_it.androidsdk.QueueListener
import com.queue_it.androidsdk.QueuePassedInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import timber.log.Timber

@HiltViewModel
class QueueCheckViewModel @Inject constructor(
    private val ticketClerk: TicketClerk,
    private val queueRunner: QueueRunner,
    looper: Looper,
) : ViewModel() {

    private val stateLiveData = MutableLiveData(QueueState.IDLE)

    /**
     * enforce runs on this looper and sets LiveData.value, which is allowed only on the main
     * thread.
     */
    private val handler = Handler(looper)

    /**
     * One shared instance, so removeCallbacks removes exactly the runnable that postDelayed
     * queued.
     */
    private val enforceRunnable = Runnable(::enforce)

    private fun enforce() {
        Timber.w("Will now enforce!")
        setState(QueueState.FORFEIT)
    }

    private fun setState(state: QueueState) {
        Timber.i("Entering State: $state")
        stateLiveData.value = state
    }

    fun getStateLiveData(): LiveData<QueueState> {
        return stateLiveData
    }

    fun cancelEnforcement() {
        handler.removeCallbacks(enforceRunnable)
    }

    fun onActivityResumed() {
        Timber.i("Notified of Activity Start!")

        // Being resumed while still QUEUEING means the queue view was left without a result.
        if (this.stateLiveData.value == QueueState.QUEUEING) {
            Timber.w("User apparently exited the queue!")

            handler.postDelayed(enforceRunnable, ENFORCE_FORFEIT_DELAY)
        }
    }

    /** Starts the queue check; skips the queue when a ticket is already held. */
    fun startQueue(fromActivity: Activity) {

        if (ticketClerk.hasTicket()) {
            Timber.i("Queue not needed, have ticket!")
            setState(QueueState.SUCCESS)
            return
        }

        setState(QueueState.CHECKING)

        val queueListener = object : QueueListener() {

            override fun onQueueViewWillOpen() {
                Timber.i("Queue exists, standing in it.")
                setState(QueueState.QUEUEING)
            }

            override fun onQueueItUnavailable() {
                Timber.e("Queue service down!")
                setState(QueueState.ERROR)
            }

            override fun onError(error: com.queue_it.androidsdk.Error?, errorMessage: String?) {
                // Null arguments are logged as unknown instead of failing the callback.
                val errorType = error ?: "unknown"
                val errorMessage = errorMessage ?: "unknown"

                Timber.e("Error: $errorType / $errorMessage")
                setState(QueueState.ERROR)
            }

            override fun onQueuePassed(queuePassedInfo: QueuePassedInfo?) {
                Timber.i("Queue passed!")

                // A passed queue and a disabled queue both redeem the ticket before reporting
                // SUCCESS.
                ticketClerk.redeemTicket()
                setState(QueueState.SUCCESS)
            }

            override fun onQueueDisabled(queueDisabledInfo: QueueDisabledInfo) {
                Timber.w("Queue exists but is disabled.")

                ticketClerk.redeemTicket()
                setState(QueueState.SUCCESS)
            }
        }

        // Only IllegalArgumentException is turned into ERROR; other exceptions reach the caller.
        try {
            queueRunner.startQueue(fromActivity, queueListener)

        } catch (exception: IllegalArgumentException) {
            Timber.e("Queue config error: ${exception.message}")
            setState(QueueState.ERROR)
        }
    }

    companion object {
        /**
         * Milliseconds, the unit Handler.postDelayed expects.
         */
        private const val ENFORCE_FORFEIT_DELAY = 1000L
    }
}
