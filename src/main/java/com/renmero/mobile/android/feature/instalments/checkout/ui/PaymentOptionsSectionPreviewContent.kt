/*
 * Builds a fixed sample of payment options, with three card logos, four financing plans and a
 * deposit message, and renders it through PaymentOptionsSectionComposable. The two lateinit
 * properties choose which payment option and financing plan appear selected. Both must be set
 * before composePreview runs, or reading them throws. Every callback is a no-op, so taps in the
 * preview change nothing.
 */
package com.renmero.mobile.android.feature.instalments.checkout.ui

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.common.domain.model.instalments.FinancingOption
import com.renmero.mobile.android.lib.instalments.R
import com.renmero.mobile.android.lib.instalments.data.FinancingPlansRepo
import com.renmero.mobile.android.lib.instalments.domain.model.CardsOption
import com.renmero.mobile.android.lib.instalments.domain.model.FinancingOptions
import com.renmero.mobile.android.lib.instalments.domain.model.PaymentOptionIcon
import com.renmero.mobile.android.lib.instalments.domain.model.PaymentOptions
import com.renmero.mobile.core.basket.domain.model.Basket

/**
 * Preview content for [PaymentOptionsSectionComposable], rendering a representative set of payment state inputs.
 *
 * @property selected Currently selected payment option.
 * @property financingOption Currently selected financing option.
 */
class PaymentOptionsSectionPreviewContent {

    /**
     * Read on each composePreview call; if unset, UninitializedPropertyAccessException is thrown.
     */
    lateinit var selected: PaymentOptions.Selected

    /**
     * Becomes the financing options' selected plan; it is passed as given, apart from the four
     * listed plans.
     */
    lateinit var financingOption: FinancingOption

    /**
     * Each no-op below matches the type of the callback it is passed to by reference; the ignored
     * parameters explain the suppression.
     */
    private fun noOpOnSelect(@Suppress("UNUSED_PARAMETER") selected: PaymentOptions.Selected) {
        // no-op
    }

    private fun noOpAction() {
        // no-op
    }

    private fun noOpOnToggle(@Suppress("UNUSED_PARAMETER") checked: Boolean) {
        // no-op
    }

    /**
     * Takes String? to fit launchUrl, so link clicks lead nowhere.
     */
    private fun noOpOnText(@Suppress("UNUSED_PARAMETER") text: String?) {
        // no-op
    }

    /**
     * Passed as showModal, so asking to open the deposit modal does nothing.
     */
    private fun noOpOnDismiss() {
        // no-op
    }

    @Composable
    fun composePreview() {
        // Rebuilt on each composition from the current selected and financingOption values; each
        // card logo resource is wrapped in PaymentOptionIcon, and onlyCardOption is false, so the
        // sample is not limited to one card.
        val paymentOptions = PaymentOptions(
            selectedPaymentOption = selected,
            availableCardOptions = CardsOption(
                paymentOptions = listOf(
                    R.drawable.ic_card_logo_primary,
                    R.drawable.ic_card_logo_secondary,
                    R.drawable.ic_card_logo_tertiary,
                ).map { PaymentOptionIcon(it) },
                onlyCardOption = false,
                defaultPaymentCardManageUrl = "http://gov.uk",
            ),
            availableFinancingOptions = FinancingOptions(
                title = "Tienda Ejemplo Visa",
                icon = PaymentOptionIcon(R.drawable.ic_financing_card_logo),
                helpURL = "https://www.financing.example/tarjeta-tienda#formdepagosflexibles",
                financingPlans = listOf(
                    FinancingPlansRepo.fixedPlan(),
                    FinancingPlansRepo.shortTermPlan(),
                    FinancingPlansRepo.mediumTermPlan(),
                    FinancingPlansRepo.longTermPlan(),
                ),
                selectedFinancingOption = financingOption,
                null,
            ),
        )

        // The message has no external payment message and is not dismissed, so only the deposit
        // text and its modal content are supplied.
        PaymentOptionsSectionComposable(
            paymentOptions = paymentOptions,
            message = Basket.BufferReservationMessage(
                message = "We need to authorise your payment with a 5% deposit to comply with payment regulations. " +
                    "We'll take payment once your order is delivered",
                externalPaymentMessage = null,
                externalMessageDismissed = false,
                modal = Basket.Modal(
                    title = "5% payment deposit",
                    content = "Para garantizar tu seguridad y en cumplimiento de la Directiva de Pagos Europea (PSD2)," +
                        " la autorización provisional de pago que se solicitará a tu banco se verá incrementada en un " +
                        "25% sobre el importe de tus artículos de peso variable. Dicha cantidad cubre la posible variación " +
                        "en los importes de estos artículos que contiene tu pedido.\n" +
                        "Una vez que recibas tu pedido, procederemos a su cobro por el importe exacto de la compra.",
                ),
            ),
            onPaymentOptionClicked = ::noOpOnSelect,
            onChangeFinancingOptionClicked = ::noOpAction,
            onSaveCardsCheckboxChanged = ::noOpOnToggle,
            launchUrl = ::noOpOnText,
            showModal = ::noOpOnDismiss,
            numberFormatter = NumberFormatterPreview(),
        )
    }
}
