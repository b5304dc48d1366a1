/*
 * Holds the wallet screen's state and one-shot events. It loads the wallet when created, publishes
 * a WalletViewState through Compose state, and sends Event-wrapped WalletEvents through LiveData.
 * Loading is set first, and then the use-case result becomes Empty, ShowPaymentMethods or
 * ShowError. After a removal, whether it succeeds or fails, and after a new method is added, the
 * list is reloaded and a notification is shown through the one NotificationController. Analytics
 * events carry sessionId, which is random until setSessionId replaces it.
 */
package com.renmero.mobile.android.feature.wallet.ui

import android.content.res.Resources
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationController
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.feature.wallet.R
import com.renmero.mobile.android.feature.wallet.usecase.RemovePaymentMethodUseCase
import com.renmero.mobile.android.lib.payment.model.PaymentMethod
import com.renmero.mobile.android.lib.payment.model.Wallet
import com.renmero.mobile.android.lib.payment.usecase.GetWalletUseCase
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.events.PageEventMapper
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class WalletViewModel @Inject constructor(
    private val getWallet: GetWalletUseCase,
    private val removePaymentMethodUseCase: RemovePaymentMethodUseCase,
    private val analyticsManager: AnalyticsManager,
    private val resources: Resources
) : AutoClearViewModel() {

    /**
     * Compose state, so reading getState during composition recomposes the UI after each setState.
     */
    private val state = mutableStateOf<WalletViewState>(WalletViewState.Loading)
    private val events = MutableLiveData<Event<WalletEvent>>()

    /**
     * Starts random so analytics calls have an id even if setSessionId is never called.
     */
    private var sessionId = UUID.randomUUID()

    private val notificationController = NotificationController()

    init {
        // The first load starts at construction, so the UI first reads Loading and sees the result
        // later.
        loadPaymentMethods()
    }

    fun onAddPaymentMethodClicked() {
        events.value = Event(WalletEvent.ShowAddPaymentMethod)
        analyticsManager.recordEvent(PageEventMapper.trackAddNewPaymentMethodClicked(sessionId))
    }

    fun getEvents(): LiveData<Event<WalletEvent>> = events
    fun getNotificationController() = notificationController
    /**
     * Returns the current value, not the State holder. Reading it inside composition still
     * subscribes to changes.
     */
    fun getState() = state.value

    internal fun loadPaymentMethods() {
        setState(WalletViewState.Loading)
        viewModelScope.launch {
            // For example, a wallet with zero methods becomes Empty, and one with two methods
            // becomes ShowPaymentMethods holding both.
            getWallet().onSuccess {
                showPaymentMethods(it)
            }.onFailure(::showError)
        }
    }

    private fun showError(throwable: Throwable) {
        setState(WalletViewState.ShowError(throwable))
    }

    private fun showPaymentMethods(wallet: Wallet) {
        val paymentMethods = wallet.paymentMethods
        val state = if (paymentMethods.isEmpty()) WalletViewState.Empty
        else WalletViewState.ShowPaymentMethods(paymentMethods)
        setState(state)
    }

    private fun onRemovePaymentMethodSuccess() {
        // Reloading moves the state back through Loading to the refreshed list, so the screen
        // shows the list without the removed entry.
        loadPaymentMethods()
        viewModelScope.launch {
            notificationController.show(
                status = NotificationData.Status.SUCCESS,
                text = resources.getString(R.string.o)
            )
        }
    }

    private fun onRemovePaymentMethodError(throwable: Throwable) {
        // The list is reloaded on failure too, because removePaymentMethod already set Loading and
        // the state must leave it.
        loadPaymentMethods()
        viewModelScope.launch {
            notificationController.show(
                status = NotificationData.Status.ERROR,
                text = resources.getString(R.string.p)
            )
        }
    }

    internal fun handleNewPaymentMethod() {
        // Reloads so that a method added elsewhere appears before the success notification.
        loadPaymentMethods()
        viewModelScope.launch {
            notificationController.show(
                status = NotificationData.Status.SUCCESS,
                text = resources.getString(R.string.l)
            )
        }
    }

    internal fun showDeleteConfirmationDialog(paymentMethod: PaymentMethod.Saved) {
        events.value = Event(WalletEvent.ShowDeletePaymentMethodConfirmationDialog(paymentMethod))
    }

    internal fun removePaymentMethod(paymentMethodId: String) {
        // Set synchronously, before the coroutine starts, so the list is replaced by Loading while
        // the removal runs.
        setState(WalletViewState.Loading)
        viewModelScope.launch {
            removePaymentMethodUseCase(paymentMethodId)
                .onSuccess { onRemovePaymentMethodSuccess() }
                .onFailure { onRemovePaymentMethodError(it) }
        }
        // Recorded at once with completed true, before the use-case result in the coroutine
        // arrives.
        trackRemovePaymentMethod(paymentMethodId, true)
    }

    /**
     * Public so other callers can pass completed false. removePaymentMethod always passes true.
     */
    fun trackRemovePaymentMethod(paymentMethodId: String, completed: Boolean) {
        analyticsManager.recordEvent(PageEventMapper.trackRemovePaymentMethodClicked(sessionId, paymentMethodId, completed))
    }

    /**
     * Affects only later analytics events. Events already recorded keep the old id.
     */
    fun setSessionId(sessionId: UUID) { this.sessionId = sessionId }

    /**
     * Every state change goes through here. viewModelScope runs on the main dispatcher, so
     * coroutine updates also happen on the main thread.
     */
    private fun setState(x: WalletViewState) { state.value = x }
}
