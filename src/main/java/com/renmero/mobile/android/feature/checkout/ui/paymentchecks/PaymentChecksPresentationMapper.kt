/*
 * Builds the display strings for the payment checks screen. It formats Money and dates with the
 * injected formatters and passes the results as format arguments to string resources. It holds no
 * state beyond the injected helpers.
 */
package com.renmero.mobile.android.feature.checkout.ui.paymentchecks

import android.content.res.Resources
import androidx.compose.runtime.internal.StabilityInferred
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.core.basket.domain.model.PaymentCheck
import fr.monoprix.ocommerce.R
import org.joda.money.Money
import javax.inject.Inject

@StabilityInferred(parameters = 0)
internal class PaymentChecksPresentationMapper @Inject constructor(
    private val resources: Resources,
    private val moneyFormatter: MoneyPresentationFormatter,
    private val dateFormatter: DateAndTimePresentationFormatter,
) {

    fun formatAvailablePrimary(maxAmount: Money): String {
        val formattedMaxAmount = moneyFormatter.format(maxAmount)
        return resources.getString(R.string.payment_checks_available_primary_text, formattedMaxAmount)
    }

    /**
     * Takes an order value that is already formatted. The Money overload below formats first and
     * then calls this.
     */
    fun formatUnavailablePrimary(orderValue: String): String {
        return resources.getString(R.string.payment_checks_unavailable_primary_text, orderValue)
    }

    // The order value as the payment checks screen gets it (PaymentChecksDetails.orderValue: Money), formatted first.
    fun formatUnavailablePrimary(orderValue: Money): String = formatUnavailablePrimary(moneyFormatter.format(orderValue))

    /**
     * Puts the formatted amount into the applied payment-check text.
     */
    fun formatAppliedAmount(amount: Money): String {
        val formattedDiscount = moneyFormatter.format(amount)
        return resources.getString(R.string.discounts_card_payment_check_applied, formattedDiscount)
    }

    /**
     * With no expiry date, the date argument is an empty string, so the title gets the formatted
     * amount and an empty date slot.
     */
    fun formatCheckTitle(paymentCheck: PaymentCheck): String {
        val formattedAmount = moneyFormatter.format(paymentCheck.amount)
        val formattedDate = paymentCheck.expiryDate?.let { expiryDate -> dateFormatter.formatDate(
            expiryDate,
            DateAndTimePresentationFormatter.DateFormat.FUTURE_SHORT,
        ) }.orEmpty()
        return resources.getString(R.string.payment_checks_item_title, formattedAmount, formattedDate)
    }

    /**
     * Quotes the given amount in the subtitle of a check that cannot be redeemed yet.
     */
    fun formatRemainingSubtitle(remainingAmount: Money): String {
        val formattedMinimumAmount = moneyFormatter.format(remainingAmount)
        return resources.getString(R.string.payment_checks_unavailable_item_subtitle, formattedMinimumAmount)
    }
}
