package com.renmero.mobile.android.lib.payment.model

/**
 * The add-payment-method screen's state (declared nowhere: written from its screen's and view model's calls): the
 * provider's card form is loading, failed to load, or is there to fill in; then the method was added or adding it
 * failed.
 */
sealed class AddPaymentMethodState {

    data object Loading : AddPaymentMethodState()

    data class GetWidgetUrlError(val paymentProvider: PspWebManagedProvider, val error: String) : AddPaymentMethodState()

    data class WidgetUrlRetrieved(val method: PspWebPaymentMethod) : AddPaymentMethodState() {
        val paymentMethod: PspWebPaymentMethod get() = method
    }

    data class PaymentMethodAdded(val message: String, val paymentMethod: PaymentMethod) : AddPaymentMethodState()

    data class AddPaymentMethodError(val paymentProvider: PspWebManagedProvider, val error: String) : AddPaymentMethodState()
}
