package com.renmero.mobile.android.feature.wallet.ui.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.renmero.mobile.android.core.util.archcomponents.SingleLiveEvent

class PaymentProviderResultViewModel : ViewModel() {

    /**
     * Carries no data. Observers learn only that a provider result occurred.
     */
    private val resultEvent = SingleLiveEvent<Unit>()

    fun getResultEvent(): SingleLiveEvent<Unit> = resultEvent

    /** A payment method was saved (the checkout summary reloads its payment methods). */
    val paymentMethodSavedEvent: LiveData<Unit> get() = resultEvent
}
