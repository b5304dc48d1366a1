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
    }

    @Parcelize
    data object Unsaved : PaymentMethod()

    enum class Type(@DrawableRes val iconRes: Int, @StringRes val contentDescriptionRes: Int?) {
        VISA(R.drawable.ic_payment_visa, R.string.payment_type_visa),
        MASTERCARD(R.drawable.ic_payment_mastercard, R.string.payment_type_mastercard),
        AMERICAN_EXPRESS(R.drawable.ic_payment_american_express, R.string.payment_type_american_express),
        OTHER(R.drawable.ic_payment_card, null),
    }
}
