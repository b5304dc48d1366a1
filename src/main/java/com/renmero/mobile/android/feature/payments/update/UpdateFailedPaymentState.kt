/*
 * One immutable snapshot of the update-payment screen; changes are made with copy. Computed
 * aliases expose fields under the names the screen reads. PaymentMethod's state decides both how
 * its row looks and whether selection may change it.
 */
package com.renmero.mobile.android.feature.payments.update

import androidx.annotation.DrawableRes
import com.renmero.mobile.android.core.common.reference.PaymentMethodReference
import com.renmero.mobile.android.core.common.ui.payment.PspWeb3DSChallenge
import com.renmero.mobile.android.core.ui.deliverydetails.DeliveryDetailsUiModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetContent

/**
 * The update-payment screen: the failed order ([order]), the saved methods to pay it with, the save-method choice,
 * the confirmation's progress ([confirmPaymentResult]: the method paid with once done) and the next screen
 * ([event]). The screen reads some of these under its own names (contentState, orderContentState, navTarget).
 */
data class UpdateFailedPaymentState(
    val order: Resource<Order> = Resource.Idle,
    val paymentMethods: List<PaymentMethod> = emptyList(),
    val savePaymentMethod: Boolean = false,
    val shouldShowSavePaymentMethodCheckbox: Boolean = false,
    val isSavedPaymentMethod: Boolean = true,
    val isExternalPaymentEnabled: Boolean = false,
    val isNotSupportedPaymentMethodSelected: Boolean = false,
    val savedPaymentPolicyUrl: String? = null,
    val confirmPaymentResult: Resource<PaymentMethod?> = Resource.Idle,
    val event: Event<NavTarget>? = null,
) {
    /**
     * These are aliases only: each returns its backing field, so the two names can't drift apart.
     */
    val contentState: Resource<Order> get() = order
    val orderContentState: Resource<PaymentMethod?> get() = confirmPaymentResult
    val navTarget: Event<NavTarget>? get() = event
    /**
     * True while the confirmation is loading; it is derived from confirmPaymentResult rather than
     * stored.
     */
    val isProcessing: Boolean get() = confirmPaymentResult.isLoading
    val isAskingForSavePaymentMethod: Boolean get() = shouldShowSavePaymentMethodCheckbox

    data class Order(
        val deliveryDetails: DeliveryDetailsUiModel,
        val total: String,
        val summary: SummaryWidgetContent,
    ) {
        val checkoutButton: SummaryWidgetContent get() = summary
    }

    data class PaymentMethod(
        val id: PaymentMethodReference,
        val state: State,
        @DrawableRes val icon: Int,
        val title: String,
        val expiration: String,
    ) {
        /**
         * Failed sits outside Selectable, so a single check for Selectable separates the method
         * that can't be chosen from the rest.
         */
        sealed class State {
            data object Failed : State()
            sealed class Selectable : State() {
                data object Selected : Selectable()
                data object Unselected : Selectable()
            }
        }

        val isSelectable: Boolean get() = state is State.Selectable
        val isSelected: Boolean get() = state == State.Selectable.Selected

        /**
         * These leave a Failed method untouched. toSelected on Failed returns the same instance,
         * while on Unselected it returns a copy in Selected.
         */
        fun toSelected() = if (isSelectable) copy(state = State.Selectable.Selected) else this
        fun toUnselected() = if (isSelectable) copy(state = State.Selectable.Unselected) else this
    }

    sealed class ConfirmPaymentError {
        abstract val message: String

        data class GenericError(override val message: String) : ConfirmPaymentError() {
            /**
             * The Event is created together with the error, and every read of value returns that
             * same Event.
             */
            val value = Event(message)
        }
        data class ThreeDSFailureError(override val message: String) : ConfirmPaymentError()
        data class ThreeDSGenericError(override val message: String) : ConfirmPaymentError()
        data class NoPaymentMethodSelected(override val message: String) : ConfirmPaymentError()
    }

    /**
     * This is where the screen goes next: the add-method screen, or the provider's challenge page
     * with its parameters.
     */
    sealed class NavTarget {
        data object AddPaymentMethod : NavTarget()
        data class PspWeb3DS(val params: PspWeb3DSChallenge) : NavTarget()
    }
}
