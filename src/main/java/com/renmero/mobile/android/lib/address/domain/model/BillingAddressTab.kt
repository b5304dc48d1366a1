package com.renmero.mobile.android.lib.address.domain.model

import androidx.annotation.StringRes
import com.renmero.mobile.android.lib.address.R

/**
 * The billing address form's tabs, in the order they are shown: a person's address or a company's.
 */
enum class BillingAddressTab(@StringRes val titleRes: Int) {
    Individual(R.string.billing_address_tab_individual),
    Company(R.string.billing_address_tab_company),
}
