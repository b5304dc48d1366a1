/*
 * Builds the read-only billing address card of a placed order from a BillingAddress. Only
 * billingAddressUi is overridden here. The form members of BillingAddressPresentationMapper are
 * delegated to BillingAddressPresentationMapperImpl, built with the same resources. Every result
 * has the same header and button label; only the lines differ.
 */
package com.renmero.mobile.android.lib.address.mapper

import android.content.res.Resources
import com.renmero.mobile.android.core.common.domain.model.checkout.BillingAddress
import com.renmero.mobile.android.feature.address.mapper.BillingAddressPresentationMapperImpl
import com.renmero.mobile.android.lib.address.R
import com.renmero.mobile.android.lib.address.domain.model.BillingAddressLine
import com.renmero.mobile.android.lib.address.domain.model.BillingAddressUI
import javax.inject.Inject

/**
 * The billing address card of a placed order: a company's address (one with a tax number) shows
 * its name and tax number, a person's their name, then both the street, apartment and city; with
 * no address, one line says it is missing.
 */
class BillingAddressCardMapper @Inject constructor(
    private val resources: Resources,
) : BillingAddressPresentationMapper by BillingAddressPresentationMapperImpl(resources) {

    override fun billingAddressUi(billingAddress: BillingAddress?): BillingAddressUI {
        if (billingAddress == null) {
            // A null address still yields a full card, holding one unlabelled line. The card
            // therefore always has at least one line.
            return BillingAddressUI(
                header = resources.getString(R.string.billing_address_header),
                billingAddressLines = listOf(BillingAddressLine(null, resources.getString(R.string.billing_address_missing))),
                buttonLabel = resources.getString(R.string.billing_address_button),
            )
        }
        val lines = buildList {
            // A non-null tax number alone chooses the company layout. In that layout the name line
            // takes the company label, and a labelled tax number line follows it.
            if (billingAddress.taxNumber != null) {
                add(BillingAddressLine(resources.getString(R.string.billing_address_company_label), billingAddress.name))
                add(BillingAddressLine(resources.getString(R.string.billing_address_tax_number_label), billingAddress.taxNumber))
            } else {
                add(BillingAddressLine(resources.getString(R.string.billing_address_name_label), billingAddress.name))
            }
            // Blank parts are dropped before joining. Street "A" with apartment "B" gives "A, B",
            // while street "A" with a blank apartment gives just "A", with no trailing comma.
            add(BillingAddressLine(null, listOf(billingAddress.streetNameAndNumber, billingAddress.apartment).filter { it.isNotBlank() }.joinToString(", ")))
            // Postal code and city share one line, separated by a single space.
            add(BillingAddressLine(null, "${billingAddress.postalCode} ${billingAddress.city}"))
        }
        return BillingAddressUI(
            header = resources.getString(R.string.billing_address_header),
            billingAddressLines = lines,
            buttonLabel = resources.getString(R.string.billing_address_button),
        )
    }
}
