package com.renmero.mobile.android.lib.address.mapper

import com.renmero.mobile.android.core.common.domain.model.checkout.BillingAddress
import com.renmero.mobile.android.lib.address.domain.model.BillingAddressUI

/**
 * How a billing address is shown: its card's header, its lines and its button.
 */
interface BillingAddressPresentationMapper {

    fun billingAddressUi(billingAddress: BillingAddress?): BillingAddressUI
}
