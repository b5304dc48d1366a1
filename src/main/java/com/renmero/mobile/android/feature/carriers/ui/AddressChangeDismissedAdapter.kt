package com.renmero.mobile.android.feature.carriers.ui

/** An adapter of a [CarrierBookSlotViewModel] function type () -> Unit. */
internal class AddressChangeDismissedAdapter(
    private val receiver: CarrierBookSlotViewModel,
) : () -> Unit {
    /**
     * Forwards the address sheet's dismissal so its data is cleared.
     */
    override fun invoke() {
        receiver.onAddressChangeDismissed()
    }
}
