package com.renmero.mobile.android.feature.checkout.ui.summary.model

import android.os.Parcelable
import com.renmero.mobile.core.basket.domain.model.PaymentCheck
import com.renmero.mobile.core.basket.domain.model.PaymentChecks
import kotlinx.parcelize.Parcelize
import org.joda.money.Money

/**
 * What the payment-checks screen is opened with: the customer's checks, the one picked (if any)
 * and the order's value, against which the checks that can't be redeemed are explained.
 */
@Parcelize
data class PaymentChecksDetails(
    val userOwnedChecks: PaymentChecks?,
    val selectedCheck: PaymentCheck?,
    val orderValue: Money,
) : Parcelable
