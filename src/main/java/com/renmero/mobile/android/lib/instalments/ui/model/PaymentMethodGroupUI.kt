package com.renmero.mobile.android.lib.instalments.ui.model

import androidx.annotation.StringRes
import com.renmero.mobile.android.lib.instalments.domain.model.FinancingOptions
import com.renmero.mobile.android.lib.instalments.domain.model.PaymentOptionIcon
import com.renmero.mobile.android.lib.instalments.domain.model.PaymentType

/**
 * One row of the payment method selector: its title, icons, an optional info banner and the
 * [paymentType] it selects. Pay now may link to its details; instalments carry the financing offer.
 */
sealed class PaymentMethodGroupUI {
    abstract val paymentType: PaymentType
    abstract val titleRes: Int
    abstract val icons: List<PaymentOptionIcon>
    abstract val infoMessage: String?

    data class PayNow(
        @StringRes override val titleRes: Int,
        override val infoMessage: String?,
        override val icons: List<PaymentOptionIcon>,
        val detailsUrl: String?,
    ) : PaymentMethodGroupUI() {
        override val paymentType: PaymentType get() = PaymentType.PAY_NOW
    }

    data class Installments(
        @StringRes override val titleRes: Int,
        override val icons: List<PaymentOptionIcon>,
        val financingOptions: FinancingOptions,
        override val infoMessage: String? = null,
    ) : PaymentMethodGroupUI() {
        override val paymentType: PaymentType get() = PaymentType.PAYMENTS_INSTALMENTS
    }

    data class Other(
        override val paymentType: PaymentType,
        @StringRes override val titleRes: Int,
        override val infoMessage: String?,
        override val icons: List<PaymentOptionIcon>,
    ) : PaymentMethodGroupUI()
}
