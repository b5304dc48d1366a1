package com.renmero.mobile.android.core.common.domain.model

/**
 * A reason a checkout group cannot be checked out yet.
 */
sealed class CheckoutRestrictions {
    data object NotReachedThreshold : CheckoutRestrictions()

    data object InvalidSlot : CheckoutRestrictions()
}
