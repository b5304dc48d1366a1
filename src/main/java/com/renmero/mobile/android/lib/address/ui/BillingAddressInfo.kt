package com.renmero.mobile.android.lib.address.ui

import com.renmero.mobile.android.core.common.domain.model.checkout.BillingAddress
import com.renmero.mobile.android.lib.address.domain.model.BillingAddressUI

/**
 * The billing address of an order: the address itself (edited in the billing-address sheet) and
 * the card that shows it (null while there is nothing to show).
 */
data class BillingAddressInfo(
    val billingAddress: BillingAddress,
    val billingAddressUi: BillingAddressUI?,
)
