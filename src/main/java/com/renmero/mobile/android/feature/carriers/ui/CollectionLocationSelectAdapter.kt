package com.renmero.mobile.android.feature.carriers.ui

import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation

/** An adapter of a [CarrierBookSlotViewModel] function type (DeliveryLocation) -> Unit. */
internal class CollectionLocationSelectAdapter(
    private val receiver: CarrierBookSlotViewModel,
) : (DeliveryLocation) -> Unit {
    /**
     * Selects the collection location with no destination match and not as a new address.
     */
    override fun invoke(location: DeliveryLocation) {
        receiver.onAddressSelected(location)
    }
}
