package com.renmero.mobile.android.core.common.domain.model.instalments

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.joda.money.Money
import java.math.BigDecimal

/**
 * A way to pay in instalments: a fixed plan offered as is, or one calculated for the amount.
 */
sealed class FinancingOption : Parcelable {
    abstract val label: String

    /** A plan offered as is: its [title], a [description] and the text of the link to its terms. */
    @Parcelize
    data class FixedFinancingOption(
        override val label: String,
        val title: String = label,
        val description: String = "",
        val linkText: String = "",
    ) : FinancingOption()

    /**
     * A plan calculated for the amount: the monthly instalment and total, the optional pooling and
     * product fees (fractions, with the provider's labels), the commission fee and the interest rate (a fraction).
     */
    @Parcelize
    data class CalculatedFinancingOption(
        override val label: String,
        val title: String,
        val monthlyInstalment: Money,
        val totalAmount: Money,
        val poolingFeeLabel: String?,
        val poolingFee: BigDecimal?,
        val productFeeLabel: String?,
        val productFee: BigDecimal?,
        val commissionFee: Money,
        val interestRate: BigDecimal,
    ) : FinancingOption()
}
