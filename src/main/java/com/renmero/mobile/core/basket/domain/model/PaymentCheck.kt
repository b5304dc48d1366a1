package com.renmero.mobile.core.basket.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.joda.money.CurrencyUnit
import org.joda.money.Money
import org.joda.time.DateTime
import java.math.BigDecimal

/**
 * A gift or payment check that can pay part of an order. [amount] is its face value and
 * [remainingAmount] what is left to spend.
 */
@Parcelize
data class PaymentCheck(
    val id: String,
    val amount: Money,
    val remainingAmount: Money,
    val expiryDate: DateTime?,
) : Parcelable {

    /**
     * The spendable balance split into its number and currency.
     */
    val available: Amount get() = Amount(remainingAmount.amount, remainingAmount.currencyUnit)

    data class Amount(
        val value: BigDecimal,
        val currency: CurrencyUnit,
    )
}
