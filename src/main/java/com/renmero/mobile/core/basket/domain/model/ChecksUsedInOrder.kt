/*
 * Parcelable pair of payment check lists: those redeemed and those removed.
 */
package com.renmero.mobile.core.basket.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChecksUsedInOrder(
    val redeemed: List<PaymentCheck>,
    val removed: List<PaymentCheck>,
) : Parcelable
