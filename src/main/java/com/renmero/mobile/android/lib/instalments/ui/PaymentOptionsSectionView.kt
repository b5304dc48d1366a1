package com.renmero.mobile.android.lib.instalments.ui

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.lib.instalments.domain.model.PaymentMethod
import com.renmero.mobile.android.lib.instalments.domain.model.PaymentOptions
import com.renmero.mobile.core.basket.domain.model.Basket

/**
 * Draws the payment options (cards or financing) with the buffer reservation [message]; each
 * callback reports the customer's action.
 */
interface PaymentOptionsSectionView {
    @Composable
    fun PaymentOptionsSection(
        paymentOptions: PaymentOptions,
        message: Basket.BufferReservationMessage?,
        onPaymentOptionClicked: (PaymentMethod.PaymentMethodId?) -> Unit,
        onChangeFinancingOptionClicked: () -> Unit,
        onSaveCardsCheckboxChanged: (Boolean) -> Unit,
        launchUrl: (String) -> Unit,
        showModal: () -> Unit,
        numberFormatter: NumberFormatter,
    )
}
