/*
 * Each subclass is parcelized on its own, and each derives its label from one of its own fields.
 * The label is a getter, not a constructor property, so it is neither written to the parcel nor
 * part of data class equality.
 */
package com.renmero.mobile.android.core.common.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How an order is paid; [label] is the text that names the method in an order summary.
 */
sealed class PaymentMethodType : Parcelable {
    abstract val label: String

    @Parcelize
    data class Card(
        val id: String,
        val cardType: CardType,
        val formattedTruncatedCardNumber: String,
        val truncatedCardNumber: String,
    ) : PaymentMethodType() {
        override val label: String get() = formattedTruncatedCardNumber

        /**
         * Takes the last four characters, so "**** 1234" gives "1234"; a string shorter than four
         * characters comes back whole.
         */
        val lastFourDigits: String get() = truncatedCardNumber.takeLast(4)
    }

    @Parcelize
    data class Paypal(val accountName: String) : PaymentMethodType() {
        override val label: String get() = accountName
    }

    @Parcelize
    data class Invoice(val title: String) : PaymentMethodType() {
        override val label: String get() = title
    }

    @Parcelize
    data class NotSaved(val title: String) : PaymentMethodType() {
        override val label: String get() = title
    }
}
