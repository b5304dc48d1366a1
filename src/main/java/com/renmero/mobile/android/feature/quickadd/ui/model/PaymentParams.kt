/*
 * Parcelable holder for three optional payment strings, all null by default, so it can be put in a
 * Bundle.
 */
package com.renmero.mobile.android.feature.quickadd.ui.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentParams(
    val braintreeParamToken: String? = null,
    val braintreePspName: String? = null,
    val challengePspName: String? = null,
) : Parcelable {
    /**
     * Empty only when all three are null; an empty string still counts as set.
     */
    fun isEmpty(): Boolean = braintreeParamToken == null && braintreePspName == null && challengePspName == null
}
