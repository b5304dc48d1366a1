/*
 * Bridges the library's PaymentOptionsSectionView interface to PaymentOptionsSectionComposable.
 * Every argument is passed straight through except launchUrl, which is wrapped.
 */
package com.renmero.mobile.android.feature.instalments.checkout.ui

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.lib.instalments.domain.model.PaymentMethod
import com.renmero.mobile.android.lib.instalments.domain.model.PaymentOptions
import com.renmero.mobile.android.lib.instalments.ui.NumberFormatter
import com.renmero.mobile.android.lib.instalments.ui.PaymentOptionsSectionView
import com.renmero.mobile.core.basket.domain.model.Basket

class PaymentOptionsSectionViewImpl : PaymentOptionsSectionView {
    /**
     * The url?.let wrapper drops null URLs, so the caller's launchUrl is only ever invoked with a
     * non-null string. Other callbacks and the formatter reach the composable unchanged.
     */
    @Composable
    override fun PaymentOptionsSection(
        paymentOptions: PaymentOptions,
        message: Basket.BufferReservationMessage?,
        onPaymentOptionClicked: (PaymentMethod.PaymentMethodId?) -> Unit,
        onChangeFinancingOptionClicked: () -> Unit,
        onSaveCardsCheckboxChanged: (Boolean) -> Unit,
        launchUrl: (String) -> Unit,
        showModal: () -> Unit,
        numberFormatter: NumberFormatter
    ) {
        // The modifier is left at its default
        PaymentOptionsSectionComposable(
            paymentOptions = paymentOptions,
            message = message,
            onPaymentOptionClicked = onPaymentOptionClicked,
            onChangeFinancingOptionClicked = onChangeFinancingOptionClicked,
            onSaveCardsCheckboxChanged = onSaveCardsCheckboxChanged,
            launchUrl = { url -> url?.let(launchUrl) },
            showModal = showModal,
            numberFormatter = numberFormatter
        )
    }
}
