package com.renmero.mobile.android.lib.payment.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A payment provider whose card form is the provider's web page (declared nowhere: written from the payment
 * provider sheet's and the add-payment-method screen's calls); [id] is what the card form is asked for.
 */
@Parcelize
data class PspWebManagedProvider(val id: String) : Parcelable {

    fun providerId(): String = id
}
