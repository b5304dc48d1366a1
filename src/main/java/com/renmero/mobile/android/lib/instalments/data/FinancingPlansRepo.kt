/*
 * Builds sample financing plans for previews. Every calculated plan uses one recipe, so only the
 * month count, commission fee and interest rate differ between them, while the pooling and product
 * fees stay the same. Each call or property read builds a new plan object.
 */
package com.renmero.mobile.android.lib.instalments.data

import com.renmero.mobile.android.core.common.domain.model.instalments.FinancingOption
import org.joda.money.CurrencyUnit
import org.joda.money.Money
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Sample financing plans for the payment previews: one fixed plan and calculated plans over 3, 6, 12 and 24 months
 * for a 120,00 € order.
 */
object FinancingPlansRepo {

    /**
     * The fixed plan is only text, with no amounts behind it to calculate.
     */
    fun fixedPlan(): FinancingOption = FinancingOption.FixedFinancingOption(
        label = "3 x 40,00 €",
        title = "Pay in 3 instalments without interest",
        description = "Three monthly payments of 40,00 € with your store card.",
        linkText = "Conditions",
    )

    fun shortTermPlan(): FinancingOption = calculated(months = 3, commissionFee = "1.50", interestRate = "0.00")

    /**
     * Over 12 months at 0.0795 the interest is 9.54 and the total 129.54, so the monthly
     * instalment of 10.795 is rounded half up to 10.80.
     */
    fun mediumTermPlan(): FinancingOption = calculated(months = 12, commissionFee = "3.00", interestRate = "0.0795")

    fun longTermPlan(): FinancingOption = calculated(months = 24, commissionFee = "4.50", interestRate = "0.1295")

    // the selector's preview names
    val fixedOption: FinancingOption get() = fixedPlan()
    val flexibleOption: FinancingOption get() = shortTermPlan()
    /**
     * The six-month plan is built only here: the interest is 5.94, the total 125.94 and the
     * monthly instalment 20.99.
     */
    val customOption: FinancingOption get() = calculated(months = 6, commissionFee = "2.00", interestRate = "0.0495")
    val extendedOption: FinancingOption get() = longTermPlan()

    private fun calculated(months: Int, commissionFee: String, interestRate: String): FinancingOption {
        val rate = BigDecimal(interestRate)
        // The interest is the principal times the rate as one flat fraction, not a rate per month.
        // The commission fee is reported but is not added to the total.
        val total = eur("120.00").plus(BigDecimal("120.00").multiply(rate), RoundingMode.HALF_UP)
        // Rounds half up to the euro's two decimals, and the label shows that rounded amount; the
        // 24-month plan's 5.6475 becomes 5.65.
        val monthly = total.dividedBy(months.toLong(), RoundingMode.HALF_UP)
        return FinancingOption.CalculatedFinancingOption(
            label = "$months x ${monthly.amount} €",
            title = "$months months",
            monthlyInstalment = monthly,
            totalAmount = total,
            poolingFeeLabel = "Pooling fee",
            poolingFee = BigDecimal("0.01"),
            productFeeLabel = "Product fee",
            productFee = BigDecimal("0.005"),
            commissionFee = eur(commissionFee),
            interestRate = rate,
        )
    }

    private fun eur(amount: String): Money = Money.of(CurrencyUnit.EUR, BigDecimal(amount))
}
