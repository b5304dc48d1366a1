package com.renmero.mobile.android.core.common.domain.model.checkout

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The address an invoice is made out to: a person's or, with a [taxNumber], a company's.
 */
@Parcelize
data class BillingAddress(
    val name: String,
    val taxNumber: String?,
    val streetNameAndNumber: String,
    val apartment: String,
    val postalCode: String,
    val city: String,
) : Parcelable
