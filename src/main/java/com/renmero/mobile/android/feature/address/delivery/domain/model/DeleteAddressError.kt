package com.renmero.mobile.android.feature.address.delivery.domain.model

/** Why an address could not be deleted. */
sealed class DeleteAddressError : Exception() {
    /** An order still goes to it. */
    class PendingDelivery : DeleteAddressError()

    /** It is the customer's only address. */
    class LastAddress : DeleteAddressError()

    class Generic : DeleteAddressError()
}
