/*
 * Four previews of BillingAddress cover the not-provided state, a company address, an individual
 * address and an individual address with no action. The first three pass a no-op onButtonClick so
 * the button is drawn. The last one omits it, showing the read-only layout in which buttonLabel
 * goes unused. The filled-in previews pair a label-only heading line with value-only address
 * lines, so both null branches of line rendering show up.
 */
package com.renmero.mobile.android.lib.address.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.renmero.mobile.android.lib.address.domain.model.BillingAddressLine
import com.renmero.mobile.android.lib.address.domain.model.BillingAddressUI

/**
 * A single line with both label and value stands in for a missing address, paired with an
 * add-style button label.
 */
@Composable
@Preview
internal fun emptyPreview() {
    val header = "Invoice:"
    val line = BillingAddressLine(
        label = "Billing Address:",
        value = "Not provided",
    )
    val lines = listOf(line)
    BillingAddress(
        billingAddress = BillingAddressUI(
            header = header,
            buttonLabel = "Add billing address",
            billingAddressLines = lines,
        ),
        onButtonClick = {},
    )
}

/**
 * Five lines: two labelled identifier lines, a label-only heading, then two unlabelled address
 * lines.
 */
@Composable
@Preview
internal fun companyPreview() {
    val header = "Invoice: Company"
    val line1 = BillingAddressLine(
        label = "Company name:",
        value = "Company LT.",
    )
    val line2 = BillingAddressLine(
        label = "NIP:",
        value = "1234567890",
    )
    // The null value makes this row print only its label, as a heading for the two value-only rows
    // after it.
    val billingAddressLine = BillingAddressLine(
        label = "Billing Address: ",
        value = null,
    )
    val line3 = billingAddressLine
    val line4 = BillingAddressLine(
        label = null,
        value = "Przykladowa 1",
    )
    val line5 = BillingAddressLine(
        label = null,
        value = "00-001 Miasto",
    )
    val lines = listOf(line1, line2, line3, line4, line5)
    BillingAddress(
        billingAddress = BillingAddressUI(
            header = header,
            buttonLabel = "Change billing address",
            billingAddressLines = lines,
        ),
        onButtonClick = {},
    )
}

/**
 * Same shape as the company preview but with one identifier line, so four lines in all.
 */
@Composable
@Preview
internal fun individualPreview() {
    val header = "Invoice: Individual"
    val line1 = BillingAddressLine(
        label = "Name:",
        value = "Jan Kowalski",
    )
    val billingAddressLine = BillingAddressLine(
        label = "Billing Address: ",
        value = null,
    )
    val line2 = billingAddressLine
    val line3 = BillingAddressLine(
        label = null,
        value = "Przykladowa 1",
    )
    val line4 = BillingAddressLine(
        label = null,
        value = "00-001 Miasto",
    )
    val lines = listOf(line1, line2, line3, line4)
    BillingAddress(
        billingAddress = BillingAddressUI(
            header = header,
            buttonLabel = "Change billing address",
            billingAddressLines = lines,
        ),
        onButtonClick = {},
    )
}

/**
 * The data matches individualPreview but no callback is passed, so the button is absent and the
 * block ends at the last line.
 */
@Composable
@Preview
internal fun individualPreviewWithoutAction() {
    val header = "Invoice: Individual"
    val line1 = BillingAddressLine(
        label = "Name:",
        value = "Jan Kowalski",
    )
    val billingAddressLine = BillingAddressLine(
        label = "Billing Address: ",
        value = null,
    )
    val line2 = billingAddressLine
    val line3 = BillingAddressLine(
        label = null,
        value = "Przykladowa 1",
    )
    val line4 = BillingAddressLine(
        label = null,
        value = "00-001 Miasto",
    )
    val lines = listOf(line1, line2, line3, line4)
    BillingAddress(
        billingAddress = BillingAddressUI(
            header = header,
            buttonLabel = "Change billing address",
            billingAddressLines = lines,
        ),
    )
}
