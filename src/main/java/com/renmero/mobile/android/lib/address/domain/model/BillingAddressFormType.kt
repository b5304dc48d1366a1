package com.renmero.mobile.android.lib.address.domain.model

/**
 * The fields of the billing address form; each one's name is its field key.
 */
enum class BillingAddressFormType {
    FULL_NAME,
    COMPANY_NAME,
    TAX_NUMBER,
    STREET_NAME_AND_NUMBER,
    APARTMENT,
    POSTAL_CODE,
    CITY,
}
