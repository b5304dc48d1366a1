package com.renmero.mobile.core.basket.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.joda.money.Money

/**
 * The customer's payment checks for an order: those that can be redeemed, those that cannot,
 * the most that may be paid with checks and those already used on the order.
 */
@Parcelize
data class PaymentChecks(
    val checks: List<PaymentCheck>,
    val notRedeemableChecks: List<PaymentCheck>,
    val maxAmount: Money,
    val checksUsedInOrder: ChecksUsedInOrder?,
) : Parcelable
