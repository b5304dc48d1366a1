package com.renmero.mobile.android.lib.address.mapper

import com.renmero.mobile.android.core.common.domain.model.checkout.BillingAddress
import com.renmero.mobile.android.core.ui.FieldState
import com.renmero.mobile.android.core.ui.FormField
import com.renmero.mobile.android.lib.address.domain.model.BillingAddressFormType
import com.renmero.mobile.android.lib.address.domain.model.BillingAddressTab
import com.renmero.mobile.android.lib.address.domain.model.BillingAddressUI

/**
 * How a billing address is shown: its card's header, its lines and its button.
 */
interface BillingAddressPresentationMapper {

    fun billingAddressUi(billingAddress: BillingAddress?): BillingAddressUI

    /** The billing address form (feature.address BillingAddressPresentationMapperImpl): its tabs, fields and title. */
    fun tabs(): List<BillingAddressTab>

    fun createFormFields(billingAddress: BillingAddress?, validationRegexes: Map<BillingAddressFormType, String>): Map<String, FormField>

    fun fieldStatesFor(fields: Map<String, FieldState>, tab: BillingAddressTab): List<FieldState>

    fun billingAddressFrom(fieldInstances: Map<String, FieldState>, tab: BillingAddressTab): BillingAddress

    fun title(): String
}
