/*
 * Loads the customer's failed-payment orders on creation and on each Refresh, publishing Loading,
 * then either Success with the button text or Error. Dismiss reads the last Success to choose
 * between Orders and Home and posts that choice as an Event in the same state. Every change copies
 * the current state in the single LiveData, and load results are observed on the main scheduler.
 */
package com.renmero.mobile.android.feature.payments.update.confirmation

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.lib.payment.data.PaymentsRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import fr.monoprix.ocommerce.R
import timber.log.Timber

/** The screen's state: whether other payments are still owed (the button), and where it leads next. */
data class PaymentConfirmationState(
    val resource: Resource<Content> = Resource.Loading,
    val navTarget: Event<NavTarget>? = null,
) {
    /**
     * hasOtherFailedPayments is kept next to the text so Dismiss can pick a target without
     * recomputing.
     */
    data class Content(val buttonText: String, val hasOtherFailedPayments: Boolean)

    sealed class NavTarget {
        data object Orders : NavTarget()
        data object Home : NavTarget()
    }
}

sealed class PaymentConfirmationEvent {
    data object Refresh : PaymentConfirmationEvent()
    data object Dismiss : PaymentConfirmationEvent()
}

/**
 * The failed order [orderId] is paid: the customer's other failed payments (GET v1/orders/failed-payments) decide
 * whether the button leads to the orders still to pay or back home.
 */
class PaymentConfirmationViewModel @AssistedInject constructor(
    @Assisted private val orderId: OrderReference,
    private val paymentsRepository: PaymentsRepository,
    private val schedulers: AppSchedulers,
    private val resources: Resources,
) : AutoClearViewModel() {

    @AssistedFactory
    interface Factory {
        fun create(orderId: OrderReference): PaymentConfirmationViewModel
    }

    private val stateLiveData = MutableLiveData(PaymentConfirmationState())
    val state: LiveData<PaymentConfirmationState> get() = stateLiveData

    init {
        load()
    }

    /**
     * Being infix, this can be called as viewModel handle event.
     */
    infix fun handle(event: PaymentConfirmationEvent) = when (event) {
        PaymentConfirmationEvent.Refresh -> load()
        PaymentConfirmationEvent.Dismiss -> {
            // content is null while loading or after an error, and in those cases Dismiss leads
            // Home.
            val content = (stateLiveData.value?.resource as? Resource.Success)?.data
            // For example, Success with hasOtherFailedPayments = true gives Orders, while false,
            // Loading or Error all give Home.
            val target = if (content?.hasOtherFailedPayments == true) PaymentConfirmationState.NavTarget.Orders
            else PaymentConfirmationState.NavTarget.Home
            stateLiveData.value = stateLiveData.value?.copy(navTarget = Event(target))
        }
    }

    private fun load() {
        // Loading is set first, so a Refresh after an error shows progress again before the answer
        // arrives.
        stateLiveData.value = stateLiveData.value?.copy(resource = Resource.Loading)
        paymentsRepository.loadFailedPaymentOrders()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe({ orders ->
                val others = orders.any { it != orderId }
                val text = resources.getString(
                    if (others) R.string.payment_confirmation_button_orders else R.string.payment_confirmation_button_home
                )
                stateLiveData.value = stateLiveData.value?.copy(resource = Resource.Success(PaymentConfirmationState.Content(text, others)))
            }, { error ->
                Timber.e(error, "Failed payments not loaded")
                // The error is both logged and stored in the state, so the screen can react to it.
                stateLiveData.value = stateLiveData.value?.copy(resource = Resource.Error(error))
            })
            .disposeOnCleared()
    }
}
