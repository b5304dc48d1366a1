/*
 * Pairs a delivery address with an optional distance and delivery method, and is Parcelable so it
 * can travel in a Bundle or Intent.
 */
package com.renmero.mobile.android.lib.address.domain.model

import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import kotlinx.parcelize.Parcelize

@Parcelize
@StabilityInferred(parameters = 0)
data class DeliveryLocation(
    val deliveryLocationAddress: DeliveryLocationAddress,
    val distance: Distance?,
    val deliveryMethod: DeliveryMethod? = null
) : Parcelable
