/*
 * Builds the billing address form, reads it back into a BillingAddress, and produces the summary
 * shown for a saved address. createFormFields makes one FormField per form type for both tabs at
 * once, keyed by the type's string. fieldStatesFor then selects the states a tab uses, in
 * formTypesByTab order, and billingAddressFrom turns those states back into a BillingAddress.
 * billingAddressUi treats any address with a non-null taxNumber as a company, so the tab chosen in
 * the form is carried only by whether taxNumber is set. Every state lookup uses getValue, so the
 * state map must hold a key for every form type the tab needs.
 */
package com.renmero.mobile.android.feature.address.mapper

import android.content.res.Resources
import com.renmero.mobile.android.core.common.domain.model.checkout.BillingAddress
import com.renmero.mobile.android.core.ui.EmptyValidation
import com.renmero.mobile.android.core.ui.FieldState
import com.renmero.mobile.android.core.ui.FormField
import com.renmero.mobile.android.core.ui.RegexValidation
import com.renmero.mobile.android.core.util.ifNotNull
import com.renmero.mobile.android.feature.address.R
import com.renmero.mobile.android.lib.address.domain.model.BillingAddressFormType
import com.renmero.mobile.android.lib.address.domain.model.BillingAddressLine
import com.renmero.mobile.android.lib.address.domain.model.BillingAddressTab
import com.renmero.mobile.android.lib.address.domain.model.BillingAddressUI
import com.renmero.mobile.android.lib.address.mapper.BillingAddressPresentationMapper

/**
 * All user-visible text comes from resources.getString at call time, so labels follow the
 * configuration of the Resources passed in.
 */
internal class BillingAddressPresentationMapperImpl(
    private val resources: Resources,
) : BillingAddressPresentationMapper {
    /**
     * Each tab returned here needs an entry in formTypesByTab, because fieldStatesFor looks tabs
     * up with getValue and throws for a missing one.
     */
    override fun tabs(): List<BillingAddressTab> =
        listOf(BillingAddressTab.Individual, BillingAddressTab.Company)

    /**
     * A null billingAddress leaves every value empty. A form type missing from validationRegexes
     * gets no RegexValidation, so its field is checked only for emptiness, or not at all for the
     * apartment field. Both tabs' fields are built together, so one map serves whichever tab is
     * selected.
     */
    override fun createFormFields(
        billingAddress: BillingAddress?,
        validationRegexes: Map<BillingAddressFormType, String>,
    ): Map<String, FormField> {
        // Fields for every tab; the tab decides which of them are shown.
        val formFields =
            listOf(
                FormField(
                    key = BillingAddressFormType.FULL_NAME.toString(),
                    value = billingAddress?.name.orEmpty(),
                    label = resources.getString(R.string.billing_address_full_name_label),
                    validations =
                        buildList {
                            // The empty check is added before the regex check, so it comes first
                            // in the validations list.
                            add(EmptyValidation(resources.getString(R.string.billing_address_field_required)))
                            // The regex check is added only when a pattern is configured for this
                            // form type.
                            validationRegexes[BillingAddressFormType.FULL_NAME].ifNotNull {
                                add(RegexValidation(it, resources.getString(R.string.billing_address_full_name_invalid)))
                            }
                        },
                    isRequired = true,
                    hint = resources.getString(R.string.billing_address_full_name_hint),
                ),
                FormField(
                    key = BillingAddressFormType.COMPANY_NAME.toString(),
                    value = billingAddress?.name.orEmpty(),
                    label = resources.getString(R.string.billing_address_company_name_label),
                    validations =
                        buildList {
                            // This field is prefilled from the same name as the full-name field,
                            // so a saved address fills both name fields whichever tab it was saved
                            // from.
                            add(EmptyValidation(resources.getString(R.string.billing_address_field_required)))
                            validationRegexes[BillingAddressFormType.COMPANY_NAME].ifNotNull {
                                add(RegexValidation(it, resources.getString(R.string.billing_address_company_name_invalid)))
                            }
                        },
                    isRequired = true,
                    hint = resources.getString(R.string.billing_address_company_name_hint),
                ),
                FormField(
                    key = BillingAddressFormType.TAX_NUMBER.toString(),
                    value = billingAddress?.taxNumber.orEmpty(),
                    label = resources.getString(R.string.billing_address_tax_number_label),
                    validations =
                        buildList {
                            add(EmptyValidation(resources.getString(R.string.billing_address_field_required)))
                            validationRegexes[BillingAddressFormType.TAX_NUMBER].ifNotNull {
                                add(RegexValidation(it, resources.getString(R.string.billing_address_tax_number_invalid)))
                            }
                        },
                    isRequired = true,
                    hint = resources.getString(R.string.billing_address_tax_number_hint),
                ),
                FormField(
                    key = BillingAddressFormType.STREET_NAME_AND_NUMBER.toString(),
                    value = billingAddress?.streetNameAndNumber.orEmpty(),
                    label = resources.getString(R.string.billing_address_street_label),
                    validations =
                        buildList {
                            add(EmptyValidation(resources.getString(R.string.billing_address_field_required)))
                            validationRegexes[BillingAddressFormType.STREET_NAME_AND_NUMBER].ifNotNull {
                                add(RegexValidation(it, resources.getString(R.string.billing_address_street_invalid)))
                            }
                        },
                    isRequired = true,
                    hint = resources.getString(R.string.billing_address_street_hint),
                ),
                FormField(
                    key = BillingAddressFormType.APARTMENT.toString(),
                    value = billingAddress?.apartment.orEmpty(),
                    label = resources.getString(R.string.billing_address_apartment_label),
                    validations =
                        buildList {
                            // The apartment field has no EmptyValidation and is not required, so
                            // leaving it empty is not reported as a missing value.
                            validationRegexes[BillingAddressFormType.APARTMENT].ifNotNull {
                                add(RegexValidation(it, resources.getString(R.string.billing_address_apartment_invalid)))
                            }
                        },
                    isRequired = false,
                    hint = resources.getString(R.string.billing_address_apartment_hint),
                ),
                FormField(
                    key = BillingAddressFormType.POSTAL_CODE.toString(),
                    value = billingAddress?.postalCode.orEmpty(),
                    label = resources.getString(R.string.billing_address_postal_code_label),
                    validations =
                        buildList {
                            add(EmptyValidation(resources.getString(R.string.billing_address_field_required)))
                            validationRegexes[BillingAddressFormType.POSTAL_CODE].ifNotNull {
                                add(RegexValidation(it, resources.getString(R.string.billing_address_postal_code_invalid)))
                            }
                        },
                    isRequired = true,
                    hint = resources.getString(R.string.billing_address_postal_code_hint),
                ),
                FormField(
                    key = BillingAddressFormType.CITY.toString(),
                    value = billingAddress?.city.orEmpty(),
                    label = resources.getString(R.string.billing_address_city_label),
                    validations =
                        buildList {
                            add(EmptyValidation(resources.getString(R.string.billing_address_field_required)))
                            validationRegexes[BillingAddressFormType.CITY].ifNotNull {
                                add(RegexValidation(it, resources.getString(R.string.billing_address_city_invalid)))
                            }
                        },
                    isRequired = true,
                    hint = resources.getString(R.string.billing_address_city_hint),
                ),
            )
        // Every field uses a different form type, so each key is unique and associateBy drops none
        // of the seven fields.
        return formFields.associateBy { it.key }
    }

    /**
     * The result follows the order in formTypesByTab rather than the map's order. For Company it
     * has six entries, starting with company name and tax number.
     */
    override fun fieldStatesFor(
        fields: Map<String, FieldState>,
        tab: BillingAddressTab,
    ): List<FieldState> =
        formTypesByTab.getValue(tab).map { formType ->
            fields.fieldState(formType)
        }

    /**
     * Fields that belong only to the other tab are ignored. For example, on the Individual tab a
     * filled-in tax number is dropped and the name comes from the full-name field.
     */
    override fun billingAddressFrom(
        fieldInstances: Map<String, FieldState>,
        tab: BillingAddressTab,
    ): BillingAddress =
        BillingAddress(
            name =
                fieldInstances.fieldState(
                    formType =
                        if (tab == BillingAddressTab.Individual) {
                            // On the Individual tab the name is read from the full-name field.
                            BillingAddressFormType.FULL_NAME
                        } else {
                            // Every tab other than Individual reads the name from the company-name
                            // field.
                            BillingAddressFormType.COMPANY_NAME
                        },
                ).value,
            taxNumber =
                if (tab == BillingAddressTab.Company) {
                    // The tax number is kept only on the Company tab. Its presence is what later
                    // marks the address as a company.
                    fieldInstances.fieldState(formType = BillingAddressFormType.TAX_NUMBER).value
                } else {
                    // A null taxNumber makes billingAddressUi show this address with the
                    // individual header and lines.
                    null
                },
            streetNameAndNumber = fieldInstances.fieldState(formType = BillingAddressFormType.STREET_NAME_AND_NUMBER).value,
            apartment = fieldInstances.fieldState(formType = BillingAddressFormType.APARTMENT).value,
            postalCode = fieldInstances.fieldState(formType = BillingAddressFormType.POSTAL_CODE).value,
            city = fieldInstances.fieldState(formType = BillingAddressFormType.CITY).value,
        )

    override fun title(): String = resources.getString(R.string.billing_address_title)

    override fun billingAddressUi(billingAddress: BillingAddress?): BillingAddressUI =
        if (billingAddress == null) {
            // With no saved address there is a single line, pairing the address prefix with the
            // missing-value text, plus the missing-address header and button label.
            BillingAddressUI(
                header = resources.getString(R.string.billing_address_missing_header),
                billingAddressLines =
                    listOf(
                        BillingAddressLine(
                            label = resources.getString(R.string.billing_address_address_prefix),
                            value = resources.getString(R.string.billing_address_missing_value),
                        ),
                    ),
                buttonLabel = resources.getString(R.string.billing_address_missing_button),
            )
        } else {
            // Any non-null taxNumber marks the address as a company, even an empty one. Only null
            // gives the individual layout.
            val isCompany = billingAddress.taxNumber != null
            BillingAddressUI(
                header =
                    resources.getString(
                        if (isCompany) R.string.billing_address_company_header else R.string.billing_address_individual_header,
                    ),
                billingAddressLines = addressLines(billingAddress, isCompany),
                buttonLabel = resources.getString(R.string.billing_address_button),
            )
        }

    /**
     * A company address yields five lines (company name, tax number, address heading, street,
     * postal code with city). An individual address yields four, because only the full name comes
     * before the address heading.
     */
    private fun addressLines(
        billingAddress: BillingAddress,
        isCompany: Boolean,
    ): List<BillingAddressLine> =
        buildList {
            // The name lines come first and depend on the address type; the address lines after
            // them are the same for both types.
            if (isCompany) {
                add(
                    BillingAddressLine(
                        label = resources.getString(R.string.billing_address_company_name_prefix),
                        value = billingAddress.name,
                    ),
                )
                // When this is reached from billingAddressUi, isCompany means taxNumber is
                // non-null, so this line always has a value.
                add(
                    BillingAddressLine(
                        label = resources.getString(R.string.billing_address_tax_number_prefix),
                        value = billingAddress.taxNumber,
                    ),
                )
            } else {
                add(
                    BillingAddressLine(
                        label = resources.getString(R.string.billing_address_full_name_prefix),
                        value = billingAddress.name,
                    ),
                )
            }
            // This line has a label and no value, so it heads the two unlabelled lines that follow
            // it.
            add(BillingAddressLine(label = resources.getString(R.string.billing_address_address_prefix), value = null))
            // Apartment is appended to the street as "/apartment" only when present.
            val apartment = if (billingAddress.apartment.isNotEmpty()) "/" + billingAddress.apartment else ""
            // For example, a street of "Road 5" with apartment "3" gives "Road 5/3", while an
            // empty apartment leaves "Road 5" unchanged.
            add(BillingAddressLine(label = null, value = billingAddress.streetNameAndNumber + apartment))
            // The postal code and city are joined by one space, so "123" and "Town" give "123
            // Town". An empty city still leaves the trailing space.
            add(BillingAddressLine(label = null, value = billingAddress.postalCode + " " + billingAddress.city))
        }

    /**
     * The key is formType.toString(), the same key createFormFields uses. getValue throws
     * NoSuchElementException when the key is absent, instead of returning null.
     */
    private fun Map<String, FieldState>.fieldState(formType: BillingAddressFormType): FieldState =
        getValue(formType.toString())

    /**
     * This map sets which fields each tab shows and in what order. Company adds tax number and
     * uses company name in place of full name, and both tabs share the four address fields in the
     * same order.
     */
    private val formTypesByTab =
        mapOf(
            BillingAddressTab.Individual to
                listOf(
                    BillingAddressFormType.FULL_NAME,
                    BillingAddressFormType.STREET_NAME_AND_NUMBER,
                    BillingAddressFormType.APARTMENT,
                    BillingAddressFormType.POSTAL_CODE,
                    BillingAddressFormType.CITY,
                ),
            BillingAddressTab.Company to
                listOf(
                    BillingAddressFormType.COMPANY_NAME,
                    BillingAddressFormType.TAX_NUMBER,
                    BillingAddressFormType.STREET_NAME_AND_NUMBER,
                    BillingAddressFormType.APARTMENT,
                    BillingAddressFormType.POSTAL_CODE,
                    BillingAddressFormType.CITY,
                ),
        )
}
