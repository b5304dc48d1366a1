/*
 * Previews BillingAddressCard with a sample company address of five lines, a header and a button
 * label. The expanded flag lives in remembered mutable state and starts collapsed. The
 * onExpandedChange callback flips that flag, so an interactive preview can toggle the card open
 * and shut.
 */
package com.renmero.mobile.android.lib.address.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.tooling.preview.Preview

import com.renmero.mobile.android.lib.address.domain.model.BillingAddressLine
import com.renmero.mobile.android.lib.address.domain.model.BillingAddressUI

@Composable
@Preview
internal fun cardPreview() {
    // remember keeps the flag across recompositions; without it, each toggle would reset to false
    // on the next recomposition.
    var isExpanded: Boolean by remember { mutableStateOf(value = false) }
    val header = "Invoice: Company"
    val line1 = BillingAddressLine(
        label = "Company name:",
        value = "Company LT.",
    )
    val line2 = BillingAddressLine(
        label = "NIP:",
        value = "1234567890",
    )
    // A label with a null value renders as the label alone, and it heads the following null-label
    // lines that hold the address itself.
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
    BillingAddressCard(
        billingAddress = BillingAddressUI(
            header = header,
            buttonLabel = "Change billing address",
            billingAddressLines = lines,
        ),
        expanded = isExpanded,
        onExpandedChange = {
            isExpanded = !isExpanded
        },
    )
}
