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
    sealed class Selected {
        data object Card : Selected()
        data object Financing : Selected()
    }
}

/** Paying by card; [saveCard] keeps the card in the wallet. */
data class CardsOption(val saveCard: Boolean)

/** The financing plans offered and the one chosen. */
data class FinancingOptions(
    val options: List<FinancingOption>,
    val selectedFinancingOption: FinancingOption?,
)
