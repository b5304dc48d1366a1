package com.renmero.mobile.android.feature.storeselector.domain

/**
 * Where the choice of store stands: whether one is saved, and the outcome of choosing one.
 */
sealed class StoreSelectorStatus {

    object StoreIdFound : StoreSelectorStatus()

    object StoreIdNotFound : StoreSelectorStatus()

    /** The chosen store is the one saved already. */
    data class StoreIdAlreadyPresent(val storeId: String) : StoreSelectorStatus()

    data class StoreChanged(val storeId: String) : StoreSelectorStatus()

    /** Another store is saved; the user must confirm before it is replaced. */
    data class StoreIdChangeRequireUserConfirmation(val storeId: String) : StoreSelectorStatus()

    /** The server does not know the chosen store, or could not be asked. */
    object StoreIdVerificationError : StoreSelectorStatus()
}
