/*
 * Starts from the orders passed in, then replaces them with the server's list of failed-payment
 * orders once that arrives. A load error is logged and the passed-in list stays. When "update
 * payment" is tapped, the current list picks the target, and a new ViewState carrying it as an
 * Event is posted.
 */
package com.renmero.mobile.android.feature.payments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.lib.basket.analytics.event.FailedPaymentsWarningAlertClickedEvent
import com.renmero.mobile.android.lib.payment.data.PaymentsRepository
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.UUID
import timber.log.Timber

/**
 * The failed-payments warning: the orders it was opened with are checked again against the server's failed
 * payments (GET v1/orders/failed-payments); "update payment" opens the one order still failed, or the Orders tab
 * when there are several (or none left).
 */
class FailedPaymentsDialogViewModel @AssistedInject constructor(
    @Assisted private val envelopeId: UUID?,
    @Assisted orderIds: List<OrderReference>,
    paymentsRepository: PaymentsRepository,
    schedulers: AppSchedulers,
    private val analyticsManager: AnalyticsManager,
) : AutoClearViewModel() {

    /**
     * This is a Dagger assisted factory: the caller supplies the envelope id and the order list,
     * and Dagger injects the rest.
     */
    @AssistedFactory
    interface Factory {
        operator fun invoke(envelopeId: UUID?, orderIds: List<OrderReference>): FailedPaymentsDialogViewModel
    }

    data class ViewState(val navigationEvent: Event<NavTarget>? = null) {
        sealed class NavTarget {
            data object Orders : NavTarget()
            data class UpdateFailedPayment(val failedPayment: OrderReference) : NavTarget()
        }
    }

    sealed class ViewEvent {
        data object UpdatePaymentDetails : ViewEvent()
    }

    /**
     * This is read when the button is tapped, so a tap before the load finishes uses the passed-in
     * list.
     */
    private var failedOrders = orderIds
    private val state = MutableLiveData(ViewState())
    val viewState: LiveData<ViewState> get() = state

    init {
        paymentsRepository.loadFailedPaymentOrders()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe({ failedOrders = it }, { Timber.e(it, "Failed payments not loaded") })
            .disposeOnCleared()
    }

    fun onViewEvent(event: ViewEvent) = when (event) {
        ViewEvent.UpdatePaymentDetails -> {
            // The click is recorded only when an envelope id was given.
            envelopeId?.let { analyticsManager.recordEvent(FailedPaymentsWarningAlertClickedEvent(it)) }
            // singleOrNull picks the target: [A] gives UpdateFailedPayment(A), while [] or [A, B]
            // both give Orders.
            val target = failedOrders.singleOrNull()?.let { ViewState.NavTarget.UpdateFailedPayment(it) }
                ?: ViewState.NavTarget.Orders
            state.value = ViewState(Event(target))
        }
    }
}
