/*
 * Describes one delivery address with its references, text, optional coordinates and
 * deliverability, and exposes name and description views of the nickname and address for a map.
 */
package com.renmero.mobile.android.lib.address.domain.model

import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.renmero.mobile.android.core.common.reference.AddressReference
import com.renmero.mobile.android.core.common.reference.DeliveryReference
import kotlinx.parcelize.Parcelize

/**
 * Coordinates may be null; isDefault is false unless a caller sets it.
 */
@Parcelize
@StabilityInferred(parameters = 0)
class DeliveryLocationAddress(
    val addressId: AddressReference,
    val address: String,
    val nickname: String?,
    val additionalInformation: String?,
    val latitude: Double?,
    val longitude: Double?,
    val deliverableInCurrentRegion: Boolean,
    val deliveryId: DeliveryReference,
    val isDefault: Boolean = false
) : Parcelable {
    /** The location's name and description, as the collection points' map shows them. */
    val name: String? get() = nickname
    val description: String get() = address
}
