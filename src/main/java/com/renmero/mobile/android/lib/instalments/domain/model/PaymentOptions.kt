package com.renmero.mobile.android.lib.instalments.domain.model

import com.renmero.mobile.android.core.common.domain.model.instalments.FinancingOption

/**
 * The ways the provider lets this order be paid: by card (with the save-card choice) or financed;
 * [selectedPaymentOption] is the one picked.
 */
data class PaymentOptions(
    val selectedPaymentOption: Selected?,
    val availableCardOptions: CardsOption,
    val availableFinancingOptions: FinancingOptions,
) {
    // the names the payment section's composables read
    val selected: Selected? get() = selectedPaymentOption
    val cards: CardsOption get() = availableCardOptions
    val financingOptions: FinancingOptions get() = availableFinancingOptions
    val details: FinancingOptions get() = availableFinancingOptions

    /** The option picked; it is the id of that payment method. */
    sealed class Selected : PaymentMethod.PaymentMethodId {
        data object Cards : Selected()
        data object Financing : Selected()
    }
}

/**
 * Paying by card: the accepted cards' [paymentOptions] icons, [onlyCardOption] when no other way is offered,
 * where the default card is managed, and [saveCard] to keep the card in the wallet.
 */
data class CardsOption(
    val paymentOptions: List<PaymentOptionIcon>,
    val onlyCardOption: Boolean,
    val defaultPaymentCardManageUrl: String?,
    val saveCard: Boolean = false,
) {
    val icons: List<PaymentOptionIcon> get() = paymentOptions
}

/**
 * The financing offer ([title], [icon], [helpURL]), its [financingPlans] and the one chosen;
 * [linkUrl] is where a fixed plan's link leads (none when null).
 */
data class FinancingOptions(
    val title: String,
    val icon: PaymentOptionIcon,
    val helpURL: String?,
    val financingPlans: List<FinancingOption>,
    val selectedFinancingOption: FinancingOption,
    val linkUrl: String?,
) {
    val options: List<FinancingOption> get() = financingPlans
    val selectedOption: FinancingOption get() = selectedFinancingOption
}
