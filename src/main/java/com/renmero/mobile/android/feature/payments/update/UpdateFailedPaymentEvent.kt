/*
 * A closed set of events the update-payment screen sends to its view model, so a when over them
 * can cover each case. Two of them carry data: the method the user tapped and the reference of a
 * newly added method.
 */
package com.renmero.mobile.android.feature.payments.update

import com.renmero.mobile.android.core.common.reference.PaymentMethodReference

/** What the update-payment screen tells its view model. */
sealed class UpdateFailedPaymentEvent {
    data object Refresh : UpdateFailedPaymentEvent()
    data class SelectPaymentMethod(val paymentMethod: UpdateFailedPaymentState.PaymentMethod) : UpdateFailedPaymentEvent()
    data object AddPaymentMethod : UpdateFailedPaymentEvent()
    data class PaymentMethodAdded(val paymentMethodReference: PaymentMethodReference) : UpdateFailedPaymentEvent()
    data object ConfirmPaymentMethod : UpdateFailedPaymentEvent()
    data object UpdatePageViewId : UpdateFailedPaymentEvent()
    data object ThreeDSChallengeError : UpdateFailedPaymentEvent()
}
