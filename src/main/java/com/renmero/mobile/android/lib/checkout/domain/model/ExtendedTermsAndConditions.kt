/*
 * Bundles a GDPR URL with its consent lines as one Parcelable value.
 */
package com.renmero.mobile.android.lib.checkout.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ExtendedTermsAndConditions(
    val gdprUrl: String,
    val consents: List<Consent>,
) : Parcelable
