package com.renmero.mobile.android.feature.checkout.ui.summary.viewmodel

import com.renmero.mobile.android.core.common.domain.model.checkout.BillingAddress
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.feature.checkout.ui.summary.model.PaymentChecksDetails
import com.renmero.mobile.android.lib.checkout.domain.model.ExtendedTermsAndConditions
import com.renmero.mobile.android.lib.loyalty.domain.model.ConvertibleLoyalty
import com.renmero.mobile.android.lib.payment.model.PaymentMethod
import com.renmero.mobile.android.lib.slot.domain.SlotBookingFlowType
import com.renmero.mobile.core.basket.domain.model.Basket

/** What the checkout summary asks its screen to do once: open a screen or a sheet, or show a notice. */
sealed class CheckoutSummaryEvent {

    /**
     * The order can be placed: with [extendedTaC] the extended terms are shown first, otherwise the
     * order is placed with [methodToUse] (nothing happens without one).
     */
    data class PlacingOrderOrShowTaCDialog(
        val extendedTaC: ExtendedTermsAndConditions?,
        val methodToUse: PaymentMethod?,
        val orderId: OrderReference,
        val isExternalPayment: Boolean,
    ) : CheckoutSummaryEvent()

    data object MinimumNotMet : CheckoutSummaryEvent()

    data object ShowPharmacyForm : CheckoutSummaryEvent()

    data class RedeemLoyalty(val orderReference: OrderReference) : CheckoutSummaryEvent()

    data class AddLoyaltyPayment(val loyalty: ConvertibleLoyalty, val orderReference: OrderReference) : CheckoutSummaryEvent()

    data object AddPaymentMethod : CheckoutSummaryEvent()

    data class ShowBillingAddressForm(val billingAddress: BillingAddress) : CheckoutSummaryEvent()

    /** Notices about the payment method the order would be paid with. */
    sealed class PaymentInfo : CheckoutSummaryEvent() {
        data object NoPaymentMethodsAvailable : PaymentInfo()
        data object DefaultPaymentMethodExpired : PaymentInfo()
        sealed class NoPaymentMethodSelected : PaymentInfo() {
            data object FallBackToNone : NoPaymentMethodSelected()
        }
    }

    data class AddPaymentCheck(val details: PaymentChecksDetails) : CheckoutSummaryEvent()

    data object PaymentCheckRemoved : CheckoutSummaryEvent()

    /** Placing the order was refused by these checks, in the order they were made (never empty). */
    data class FailedChecks(val checks: List<Checks>) : CheckoutSummaryEvent()

    enum class Checks { TermsAndConditions, Age }

    data class NavigateToSlots(val flowType: SlotBookingFlowType, val previousStep: String?) : CheckoutSummaryEvent()

    data class ShowTotalMayChange(val modal: Basket.Modal) : CheckoutSummaryEvent()

    data object ShowInvalidSlotDialog : CheckoutSummaryEvent()
}
