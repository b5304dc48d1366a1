package com.renmero.mobile.android.lib.payment.model

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.renmero.mobile.android.core.common.reference.PaymentMethodReference
import com.renmero.mobile.android.lib.payment.R
import kotlinx.parcelize.Parcelize

sealed class PaymentMethod : Parcelable {

    @Parcelize
    data class Saved(
        val id: PaymentMethodReference,
        val description: String,
        val type: Type,
        val isSelected: Boolean,
        val isExpired: Boolean,
        val fundingInstrumentId: String,
    ) : PaymentMethod() {
        // The saved method's card type (the add-payment-method screen reports it).
        fun paymentType(): Type = type

        // the saved method's reference, under the name the summary's payment section reads
        val reference: PaymentMethodReference get() = id

        // the names the wallet and the failed-payment update read: an expired card is not offered
        val name: String get() = description
        val cardType: Type get() = type
        val isHidden: Boolean get() = isExpired
        val lastDigits: String get() = description.takeLast(LAST_DIGITS)
    }

    @Parcelize
    data object Unsaved : PaymentMethod() {
        // A new card, not saved yet: shown as a plain card
        val type: Type get() = Type.OTHER
    }

    enum class Type(@DrawableRes val iconRes: Int, @StringRes val contentDescriptionRes: Int?) {
        VISA(R.drawable.ic_payment_visa, R.string.payment_type_visa),
        MASTERCARD(R.drawable.ic_payment_mastercard, R.string.payment_type_mastercard),
        AMERICAN_EXPRESS(R.drawable.ic_payment_american_express, R.string.payment_type_american_express),
        OTHER(R.drawable.ic_payment_card, null),
        ;

        val labelRes: Int? get() = contentDescriptionRes
    }

    private companion object {
        const val LAST_DIGITS = 4
    }
}
